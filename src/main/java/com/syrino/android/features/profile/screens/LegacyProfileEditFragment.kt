/*
 * Builds the current user's editable profile form. On setup it clears the container, shows a
 * spinner and refreshes the user. populateUserFields then rebuilds the avatar, name, cover, mini
 * bio, segment, location, links and about-me fields, and each edit field writes straight into the
 * User through its setter. Components that can be scrolled to are recorded in scrollTargets, and
 * the one-shot "target" argument picks which of them to scroll to after rendering. The about-me
 * assistant round trip is tracked through pendingRequestId: fetchAboutMeQuestions opens the
 * suggestion screen for a result, and onFragmentResult recognizes the reply by that id.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.components.CoverButtonComponent
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import kotlinx.coroutines.launch
import com.syrino.android.contexts.FragmentDismissListener
import com.syrino.android.ui.dialogs.MBDialog
import timber.log.Timber
import app.user.actions.TaggedConsumer
import kotlin.jvm.internal.Ref

@StabilityInferred(parameters = 0)
class LegacyProfileEditFragment:
    BaseProfileFragment<LegacyProfileEditFragment>(),
    OnFragmentBackListener
{
    // Holds only the components that were actually added. A target whose field is switched off by
    // a feature flag, or replaced by read-only SSO text, has no entry, so the lookup gives null
    // and no scroll happens.
    private val scrollTargets = mutableMapOf<ProfileEditScrollTarget, BaseComponent<*, *>>()

    /**
     * AboutMe Generator Variables
     */
    private var aboutMeSuggestionApplied = false
    // Empty while no suggestion screen is waiting for a reply. It is set to the id returned by
    // showFragmentForResult and emptied once the matching Long result arrives, so a later result
    // carrying any other id is ignored.
    private var pendingRequestId = String.empty()
    var pendingResultId: Long? = null

    // Read once, when the fragment is constructed. The guessed-location info text uses this
    // snapshot, while the location badge icon reads the live user.hasGuessedLocation.
    private val hasGuessedLocation = User.current().hasGuessedLocation
    var parallelExecutor: ParallelExecutor? = null
    var isLocationValid = false

    //region Override
    fun applyBackground(): Boolean {
        // An uploaded new background takes precedence over a new canned one; false means neither
        // is pending and no background was set here.
        return if (User.current().hasNewBackground()) {
            setBackgroundImage(User.current().newBackground)
            true
        } else if (User.current().hasNewCannedBackground()) {
            setBackgroundImage(User.current().getNewCannedBackground(viewContext))
            true
        } else {
            false
        }
    }

    override fun isPopupNavigation() = true

    override fun onBack(onContinueBack: MNAction?) {
        // On the dirty path onContinueBack is never invoked, so leaving the screen depends on the
        // dialog's Save action.
        if (User.current().isDirty) {
            // Save commits the changes, then leaves the screen (ProfileEditActions step 2).
            DialogHelper.showSaveConfirmDialog {
                ProfileEditActions(this, 2).run()
            }
        } else {
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // Both the request id and the result type must match; any other result is only passed to
        // super. Setting "target" to INTRODUCTION makes the next populateUserFields scroll to the
        // about-me field, and the applied flag hides the suggest button from then on. If the
        // fragment has no arguments bundle, only the flags change.
        if (requestId == pendingRequestId && result is Long) {
            arguments?.putSerializable("target", ProfileEditScrollTarget.INTRODUCTION)
            pendingRequestId = String.empty()
            pendingResultId = result
            aboutMeSuggestionApplied = true
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        clearMainContainer()
        addSpinnerPlaceholder()
        // The spinner stays until the refresh finishes; a failed refresh shows an error and leaves
        // the screen. Step 0 fills the form with the supplemental data and
        // sets up the title bar's Cancel and Save.
        User.current().refresh(this, ProfileEditActions(this, 0), ProfileEditCallbacks(this, 0))
    }
    //endregion Override

    //region Helper
    suspend fun fetchAboutMeQuestions(getAboutMeQuestions: GetAboutMeQuestions, onComplete: MNAction) {
        // Calls the use case and branches on its result. Success opens the suggestion screen for a
        // result and keeps its request id for onFragmentResult, while Failure shows a toast.
        // onComplete runs after either branch; the caller uses it to re-render the button.
        when (val result = getAboutMeQuestions()) {
            is SimpleResult.Success -> {
                pendingRequestId = FragmentNavigator.showFragmentForResult(
                    AboutMeSuggestionFragment.create(result.data)
                )
                onComplete.run()
            }
            is SimpleResult.Failure -> {
                ToastUtil.showError(R.string.error_try_again)
                onComplete.run()
            }
        }
    }

    fun populateUserFields(user: User) {
        // Rebuilds the whole form from an empty container, so calling it again replaces the fields
        // rather than appending to them. The order of the add calls below is the on-screen order.
        removeSpinnerPlaceholder()
        clearMainContainer()

        // A pending new avatar is shown in place of the stored avatar URL; both cases open the
        // same editor.
        if (user.hasNewAvatar()) {
            addAvatar(user.newAvatar)
                .setOnClickListener { launchAvatarEditor() }
        } else {
            addAvatar(user.getAvatarUrl())
                .setOnClickListener { launchAvatarEditor() }
        }

        // On SSO networks the name is read-only text whose link opens the SSO editor. Elsewhere,
        // split first/last name fields write into the user.
        if (Network.current().isSSO) {
            addText(user.fullName, TextStyle.TEXT_STYLE_2_WHITE_BOLD, 1)
                .setOnLinkClickedListener { _, _ -> launchSsoProfileEditor() }
        } else {
            addSplitEditField(
                R.string.first_name,
                R.string.last_name,
                user.firstName,
                user.lastName,
                { _, text -> user.setFirstName(text) },
                { _, text -> user.setLastName(text) }
            )
        }

        addMainContainerComponent(
            CoverButtonComponent()
                .withTopMarginRes(R.dimen.pixel_16dp)
                .setOnClickListener { launchCoverBackgroundEditor() }
        )

        // The mini bio is read-only only when the network is SSO and the mini bio is locked. In
        // that case it is not registered as MINI_BIO, so that scroll target does nothing.
        if (Network.current().isSSO && Network.current().isSSOMiniBioLocked) {
            addText(user.miniBio, TextStyle.TEXT_STYLE_3_WHITE_REGULAR, 1)
                .withTopMarginRes(R.dimen.pixel_32dp)
                .setOnClickListener { launchSsoProfileEditor() }
        } else {
            val miniBio = addEditField(
                R.string.mini_bio,
                R.string.mini_bio_hint,
                true,
                user.miniBio,
                { _, text -> user.setMiniBio(text) }
            )
            scrollTargets[ProfileEditScrollTarget.MINI_BIO] = miniBio
        }

        // Segment
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
            // The segment title badge is added only when the user has a segment, and the pencil
            // badge is always last. So a user with a segment gets [title, pencil] and one without
            // gets [pencil]; tapping the group opens the segment editor.
            val badges = mutableListOf<BadgeModel>()
            if (user.hasSegment()) {
                badges.add(BadgeModel.createProfileButtonBadge(text = MNString.fromString(user.segmentTitle)))
            }

            badges.add(BadgeModel.createProfileButtonBadge(
                icon = R.drawable.pencil_24,
                iconColorOverride = SMALL_ICON_COLOR
            ))

            val segmentButton = addBadgeGroup(Network.current().segmentSiloName.get(this), badges.toTypedArray()) {
                launchSegmentEditor()
            }

            scrollTargets[ProfileEditScrollTarget.SEGMENT] = segmentButton
        }

        // Location
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            val badges = mutableListOf<BadgeModel>()

            var locationButton: BadgeModel? = null
            val editButton: BadgeModel
            var trashButton: BadgeModel? = null

            // With a location the badges are [location, pencil, trash]; without one they are just
            // [+]. The location icon is a question circle when the location is guessed, otherwise
            // a check mark if isLocationValid is set, else a pin.
            if (user.hasLocation()) {
                if (user.hasGuessedLocation) {
                    locationButton = BadgeModel.createProfileButtonBadge(
                        icon = R.drawable.poll_question_circle_16,
                        text = MNString.fromString(user.location),
                        iconColorOverride = SMALL_ICON_COLOR
                    )
                } else {
                    // isLocationValid is set to true only by other code (TaggedConsumer), which can show the
                    // check icon; removing the location resets it.
                    val icon = if (isLocationValid) R.drawable.check_32 else R.drawable.location_fill_16
                    locationButton = BadgeModel.createProfileButtonBadge(
                        icon = icon,
                        text = MNString.fromString(user.location),
                        iconColorOverride = MNColor.color_5.ifDarkLight(MNColor.semantic_placeholder)
                    )
                }

                badges.add(locationButton)
                editButton = BadgeModel.createProfileButtonBadge(
                    icon = R.drawable.pencil_16,
                    iconColorOverride = SMALL_ICON_COLOR
                )

                badges.add(editButton)
                trashButton = BadgeModel.createProfileButtonBadge(
                    icon = R.drawable.trash_16,
                    iconColorOverride = SMALL_ICON_COLOR
                )

                badges.add(trashButton)
            } else {
                editButton = BadgeModel.createProfileButtonBadge(
                    icon = R.drawable.add_16,
                    iconColorOverride = MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
                )

                badges.add(editButton)
            }

            // The location badge confirms a guessed location, the pencil or + opens the location
            // search, the trash clears the location (TaggedConsumer's profile edit helper).
            val locationBadgeGroup = addBadgeGroup(
                R.string.location,
                badges.toTypedArray(),
                TaggedConsumer(Ref.ObjectRef<BadgeModel>().apply { element = locationButton }, user, this, editButton,
                    Ref.ObjectRef<BadgeModel>().apply { element = trashButton })
            )

            scrollTargets[ProfileEditScrollTarget.LOCATION] = locationBadgeGroup

            // This uses the hasGuessedLocation snapshot taken at construction, not the user passed
            // in.
            if (user.hasLocation() && hasGuessedLocation) {
                addText(R.string.guessed_location_info, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)
            }
        }

        // Links
        val links: List<NorbeRexData> = user.personalLinks!!
        addPersonalLinks(links, isCurrentUser = true, isEditMode = true)

        // The suggest button appears only when the assistant flag is on and no suggestion has been
        // applied in this fragment's lifetime. The about-me field gets a 10dp bottom margin when
        // the button follows it (the button carries its own 40dp), otherwise 40dp, so the block
        // always ends 40dp above the next content.
        val showAboutMeSuggestButton = Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT) && !aboutMeSuggestionApplied

        val introduction =
            addEditField(
                R.string.about_me, R.string.about_me_hint, true, user.introductionText
            ) { _, text ->
                user.setIntroductionText(text)
            }
                .withBottomMarginRes(if (showAboutMeSuggestButton) {
                    R.dimen.pixel_10dp
                } else {
                    R.dimen.pixel_40dp
                })
        scrollTargets[ProfileEditScrollTarget.INTRODUCTION] = introduction


        if (showAboutMeSuggestButton) {
            val getMeStartedButton: BaseComponent<ButtonComponent, ButtonModel> = ButtonComponent(ButtonModel())
            getMeStartedButton.withDefaultHorizontalPadding()
            getMeStartedButton.withBottomMarginRes(R.dimen.pixel_40dp)

            // A new use case instance is created on each populate and captured by the click
            // handler below.
            val getAboutMeQuestions = GetAboutMeQuestionsImpl(AboutMeServiceImpl())
            getMeStartedButton.model.apply {
                buttonText = MNString.fromStringRes(R.string.get_me_started)
                iconResId = R.drawable.ai_24
                componentStyle = CoverButtonStyle()
                onClickHandler = MNConsumer {
                    // The fetch runs in lifecycleScope, so it is cancelled when the fragment's
                    // lifecycle is destroyed. Its completion re-renders the button.
                    lifecycleScope.launch {
                        fetchAboutMeQuestions(getAboutMeQuestions) { getMeStartedButton.render() }
                    }
                }
            }

            addMainContainerComponent(getMeStartedButton)
        }

        renderAndPopulate()

        // The target is read before the delay, and the lambda keeps that value. After 300ms, NONE
        // or a target with no registered component skips scrolling; for example, LOCATION with the
        // location flag off does not scroll.
        val scrollTarget = getArgumentSafe("target", ProfileEditScrollTarget.NONE)
        runWithDelay(300L,
            {
                val component = scrollTargets[scrollTarget]
                if (scrollTarget != ProfileEditScrollTarget.NONE && component != null) scrollToComponent(component, false)
            }
        )

        // Removing the argument makes the scroll one-shot, so a later rebuild does not scroll
        // again unless onFragmentResult sets a new target.
        arguments?.remove("target")
    }

    /** Opens the cover photo picker; its dismissal refreshes this screen's background. */
    private fun launchCoverBackgroundEditor() {
        Timber.d("Launching Cover Photo Editor...")
        val dialog: MBDialog = LegacyCoverPhotoDialog()
        dialog.addOnDismissListener(FragmentDismissListener(this, 4))
        FragmentNavigator.showDialog(dialog)
    }
    //endregion Helper


    //region ClassOperations
    companion object {
        /**
         * If the network is SSO and the avatar is locked, this opens the SSO editor instead of the
         * picker. Otherwise, once camera permission is granted, it opens a single-item
         * gallery/camera picker with cropping and a locked aspect ratio. The reset option appears
         * only if the current user already has an avatar, and the chosen uri is stored with
         * setNewAvatar.
         */
        @JvmStatic
        fun launchAvatarEditor() {
            Timber.d("Launching Avatar Photo Editor...")

            if (Network.current().isSSO && Network.current().isSSOAvatarLocked) {
                launchSsoProfileEditor()
            } else {
                DevicePermissionHandler.handlePermission(
                    onGranted = {
                        MediaSelector.getSingleSelector().getMediaSelection(
                            withGallery = true,
                            withCamera = true,
                            cropping = true,
                            maxContent = 1,
                            showReset = MediaSelector.hasAvatar(User.current().avatarUrl),
                            lockAspectRatio = true,
                            qualityStrategy = MIN_QUALITY,
                            cropStrategy = AVATAR_CROP_STRATEGY
                        ) { uri ->
                            User.current().setNewAvatar(uri)
                        }
                    },
                    permission = DevicePermissionHandler.Permission.CAMERA
                )
            }
        }

        /**
         * Opened wherever SSO locks a field: the name link, the locked mini bio and the locked
         * avatar.
         */
        @JvmStatic
        fun launchSsoProfileEditor() {
            Timber.d("Launching SSO Profile Editor...")
            FragmentNavigator.showDialog(SSOProfileDialog.create(true))
        }

        @JvmStatic
        fun launchSegmentEditor() {
            Timber.d("Launching Segment Editor...")

            val fragment: PromptFragment = SearchSegmentFragment()
            // The property is set before showFragment, so the prompt is configured before it is
            // shown.
            fragment.saveOnServer = false
            FragmentNavigator.showFragment(fragment)
        }
    }
    //endregion ClassOperations
}
