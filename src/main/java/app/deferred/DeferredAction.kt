/*
 * DeferredAction bundles two captured objects and an integer selector into one serializable
 * MNAction, and runThrows uses the selector to decide what the objects are and what UI work to do
 * with them. That work includes rebuilding a screen, moving an onboarding flow forward, refreshing
 * search results, closing dialogs and notifying adapters. payload and extra are typed Any?, so
 * whoever builds the action must pair caseIndex with objects of exactly the types its branch casts
 * to. A mismatch only shows up as a ClassCastException when the action runs, not when it is
 * created. Serializing an instance also serializes both captured objects, so it fails unless they
 * are serializable too.
 */
package app.deferred

import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import callbacks.IndexedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.calnorex.components.PeopleGraphComponent
import com.syrino.android.features.profile.components.button.style.ShowSimilaritiesButtonStyle
import com.syrino.android.features.profile.screens.BadgeFieldClickHandler
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.profile.screens.FollowCountsHandler
import com.syrino.android.features.profile.screens.ItemErrorChecker
import com.syrino.android.features.profile.screens.LegacyProfileEditFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.MoreOptionsConsumer
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileBadgeBarCallback
import com.syrino.android.features.profile.screens.ProfileBadgeHandler
import com.syrino.android.features.profile.screens.ProfileClickHandler
import com.syrino.android.features.profile.screens.ZenmeBexHandler
import com.syrino.android.features.profile.screens.ReferredByConsumer
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextModel as ComposeTextModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.MemberDialogConsumer
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager
import solmebex.ButtonModelConsumer
import handlers.ActionSuccessConsumer
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listeners.ComponentClickListener
import app.ui.infiniteloading.SampleItemsModel
import tasks.QuizSubmitTask
import timber.log.Timber
import com.syrino.android.data.constants.IconSize

/**
 * Serializable action holding two captured values; [caseIndex] selects which UI callback runs.
 */
class DeferredAction(@JvmField val payload: Any?, @JvmField val extra: Any?, @JvmField val caseIndex: Int) : MNAction, Serializable
{
    // Runs the branch for caseIndex once per call. Calling it again repeats that branch's side
    // effects, such as navigation, toasts or network requests.
    override fun runThrows()
    {
        // Branches match exact integers with no range check. Any index other than 0 through 28,
        // negative ones included, falls through to the final else branch.
        when (caseIndex)
        {
            0 ->
            {
                // Case 0: payload is the category screen and extra is the placeholder it currently
                // shows while loading. The adapter gets the view model's category list itself,
                // cast to MutableList, not a copy made here.
                val fragment = payload as ExternalNetworkCategoryFragment
                val loadingPlaceholder = extra as PlaceholderComponent
                // The placeholder is swapped for the fragment's recycler component before the
                // recycler is configured. That way the adapter and layout manager set below go
                // onto the component that is actually in the body.
                fragment.replaceBodyComponent(loadingPlaceholder, fragment.recyclerComponent)
                val recyclerModel = fragment.recyclerComponent.model
                recyclerModel.setAdapter(
                    ExternalNetworkCategoryAdapter(
                        (fragment.viewModel as ExternalNetworkCategoryFragmentModel).categories as MutableList<SelectableCategory>,
                        MNString.fromStringRes(R.string.describe_yourself).get(fragment.viewContext),
                        CategoryCallback(fragment, 0),
                        fragment.recyclerComponent.recycler))
                // The categories come from the view model and this branch never reloads them, so
                // pull-to-refresh is switched off.
                recyclerModel.setSwipeToRefreshEnabled(false)
                recyclerModel.setLayoutManager(
                    SmoothScrollLinearLayoutManager(fragment.recyclerComponent.viewContext, RecyclerView.VERTICAL, 1))
                // Rendering comes last so the new adapter and vertical layout manager are already
                // installed when the recycler populates.
                fragment.recyclerComponent.renderAndPopulate()
                return
            }
            1 ->
            {
                // Case 1: payload is the onboarding footer and extra is the network-name step's
                // view model.
                val model = payload as ExternalOnboardingFooterModel
                val viewModel = extra as ExternalNetworkNameFragmentModel

                // The next button is set back to idle before the flow moves forward, so the footer
                // is not left in a busy state.
                model.markNextButtonIdle()
                viewModel.goForward()
                return
            }
            2 ->
            {
                // Case 2: the forgot-password link on the sign-in screen. The subscription handler
                // in extra is only used to read the email input.
                val model = payload as ExternalSignInFragmentModel
                val subscriptionHandler = extra as SubscriptionHandler

                if (StringUtil.isValidEmailAddress(model.emailModel.inputText.get(subscriptionHandler)))
                {
                    ExternalOnboarding.userCredentials.email = model.emailModel.inputText.get(subscriptionHandler)
                }

                // The keyboard is hidden before the strategy switch so it does not stay open over
                // the next screen.
                AppUtil.hideKeyboard()

                // This starts the forgot-password strategy on the shared onboarding navigator, so
                // it changes flow-wide state, not just the sign-in model.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
                return
            }
            3 ->
            {
                // Case 3: hands the captured action to the sign-up model, which is responsible for
                // validating and submitting.
                val model = payload as ExternalSignUpFragmentModel
                val action = extra as MNAction

                model.validateAndSubmit(action)
                return
            }
            4 ->
            {
                // Case 4: network search. Both branches clear the loader. Only a non-blank term
                // replaces searchArgument and notifies the results list. A blank or
                // whitespace-only term such as "  " leaves the old argument in place but empties
                // the loader.
                val model = payload as SearchBarModel
                val viewModel = extra as ExternalNetworkSearchFragmentModel
                Timber.d("Refreshing Search Results to reflect current search arguments: ${model.searchTerm}")
                if (model.searchTerm.isNotBlank())
                {
                    viewModel.networksLoader.clear()
                    viewModel.networksLoader.searchArgument = model.searchTerm
                    viewModel.resultsModel.notifyDataSetChanged()
                }
                else
                {
                    viewModel.networksLoader.clear()
                }
                // The results model is marked dirty on both paths, so it is redrawn whether or not
                // the term was blank.
                viewModel.resultsModel.markDirty()
            }
            5 ->
            {
                // Cases 5, 6 and 7 run the same steps on three different screening-question view
                // models: hide the keyboard, run the captured action synchronously, then go
                // forward. If the action throws, the exception propagates out of runThrows and
                // goForward is not reached.
                val action = payload as MNAction
                val viewModel = extra as ExternalPaidScreeningQuestionsFragmentModel

                AppUtil.hideKeyboard()
                action.run()
                viewModel.goForward()
                return
            }
            6 ->
            {
                val action = payload as MNAction
                val viewModel = extra as ExternalPrivateScreeningQuestionsFragmentModel

                AppUtil.hideKeyboard()
                action.run()
                viewModel.goForward()
                return
            }
            7 ->
            {
                val action = payload as MNAction
                val viewModel = extra as InternalScreeningQuestionsFragmentModel

                AppUtil.hideKeyboard()
                action.run()
                viewModel.goForward()
                return
            }
            8 ->
            {
                // Case 8: payload is the list title and extra is the plan screen. The members list
                // opens filtered by that screen's space id and its presenceFilterID.
                val title = payload as String
                val fragment = extra as InternalPlanAboutFragment

                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(
                        title,
                        fragment.space.id,
                        MemberQueryOptions.create(fragment.presenceFilterID))
                )

                return
            }
            9 ->
            {
                // Case 9: runs after profile edits have been committed. extra is an optional
                // follow-up action for the caller.
                val fragment = payload as LegacyProfileEditFragment
                val action = extra as MNAction

                Timber.d("Successfully committed the user changes")
                // When the edit screen holds a pending result id, the save is reported as a
                // positive sentiment for that id. Both result consumers are empty, so the rating's
                // success or failure does not affect anything below.
                val pendingResultId = fragment.pendingResultId
                if (pendingResultId != null)
                {
                    NetworkPresenter.rateAiInteraction(
                        MBApplication.mainActivity,
                        pendingResultId.toLong(),
                        AiSentiment.POSITIVE,
                        "Post",
                        User.current().introductionId,
                        onSuccess = RxUtil.getEmptyConsumer(),
                        onError = RxUtil.getEmptyConsumer())
                }

                // The success toast and the caller's action run before the loading dialog closes.
                // The spinner therefore stays up until the follow-up action returns.
                ToastUtil.showSuccess(R.string.view_profile_saved)
                MNCallback.safeInvoke(action)
                LoadingDialog.close()
                return
            }
            10 ->
            {
                val fragment = payload as LegacyProfileEditFragment
                val user = extra as User

                // Case 10: a failed background-image load is only logged. The form fields are
                // still populated from the captured user, so the edit screen stays usable.
                Timber.w("Could not load user's background image.")
                fragment.populateUserFields(user)
                return
            }
            11 ->
            {
                // Case 11: builds the whole profile screen for the loaded person.
                val fragment = payload as LegacyProfileFragment
                val person = extra as Person

                // The person is stored first because every later step reads fragment.person. The
                // main container is cleared so that running this branch again rebuilds the
                // sections instead of duplicating them.
                fragment.person = person
                fragment.removeSpinnerPlaceholder()
                fragment.clearMainContainer()

                // Add the more options button
                if (!fragment.person.isCurrentUser)
                {
                    // A new debouncer is made for each build. Repeated taps on the more-options
                    // icon are debounced only within this screen instance.
                    val debouncer = MNDebouncer()
                    fragment.setTitlePrimaryRightIcon(R.drawable.more_24, debouncer.debouncedConsumer(MoreOptionsConsumer(fragment)))
                }

                if (fragment.person.hasBackgroundBitmap())
                {
                    // backgroundImage is asserted non-null only after hasBackgroundBitmap has
                    // reported a bitmap.
                    fragment.setBackgroundImage(fragment.person.backgroundImage!!)
                }

                // On one's own profile the follow lookup is skipped through short-circuiting, so
                // alreadyFollowing is always false there.
                val alreadyFollowing = !fragment.person.isCurrentUser && User.current().hasFollowedMember(fragment.person.id)
                val avatarSection = fragment.addAvatar(fragment.person.avatarUrl, alreadyFollowing)
                (avatarSection.model as StackedAvatarModel).onClickHandler = ProfileClickHandler(fragment, 2)

                fragment.addText(fragment.person.fullName, TextStyle.TEXT_STYLE_2_WHITE_BOLD, 1)

                // The segment title line appears only when the segments flag is on and the title
                // is not blank. Both conditions must hold.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS))
                {
                    if (fragment.person.segmentTitle.isNotBlank())
                    {
                        fragment.addText(fragment.person.segmentTitle, TextStyle.TEXT_STYLE_4_WHITE_BOLD_CAPS, 1)
                            .withTopMarginRes(R.dimen.pixel_10dp)
                    }
                }

                // The owner of the profile gets an edit button. Everyone else gets the optional
                // similarities card, then the button container and follow button.
                if (fragment.person.isCurrentUser)
                {
                    fragment.addMainContainerComponent(
                        LegacyButtonComponent.create(R.string.edit_profile, ButtonStyle.FILL_WHITE_NETWORK).apply {
                            setOnClickListener(ComponentClickListener(ProfileClickHandler(fragment, 4), this, 13))

                            withTopMarginRes(R.dimen.pixel_28dp)
                            withDefaultHorizontalMargins()
                        })
                }
                else
                {
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES))
                    {
                        // The similarities card is added to the main container and toggled gone
                        // before its children exist. It is later handed to the button's click
                        // handler together with the empty description text, so that handler
                        // decides what the card shows.
                        val container = ContainerComponent.createCard().apply {
                            model.setWhiteAlpha15Color()
                            model.toggleGone()
                            withPaddingRes(R.dimen.pixel_16dp)
                            setAsFullWidth()
                            fragment.addMainContainerComponent(this)
                            withTopMarginRes(R.dimen.pixel_24dp)
                        }

                        // The header row uses an icon and text that both use the same dark/light
                        // colour pair. The text names the person by first name.
                        ViewComponent(IconWithTextView(fragment.requireContext())).apply {
                            (wrappedView as IconWithTextView).apply {
                                setIconSize(IconSize.SIZE_16)
                                setIcon(R.drawable.ai_16)
                                setIconColor(ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
                                setText(MNString.fromStringRes(R.string.your_similarities, fragment.person.firstName))
                                setTextIconMarginRes(R.dimen.pixel_10dp)
                                setTextPosition(1)
                                setTextStyle(R.style.TextStyle2_White_Regular)
                                setOverrideTextColor(ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
                            }
                            withBottomMarginRes(R.dimen.pixel_16dp)
                            container.addChild(this)
                        }

                        // The description text starts with no content, only a style, and becomes
                        // the card's second child after the header.
                        val descriptionText = TextComponent(TextModel()).also {
                            (it.model).setStyle(TextStyle.TEXT_STYLE_4_WHITE_REGULAR)
                            container.addChild(it)
                        }

                        // The show-similarities button is added to the main container after the
                        // card, not inside it, so it sits below the card. Its click handler is
                        // debounced.
                        ButtonModel().apply {
                            componentStyle = ShowSimilaritiesButtonStyle()
                            iconResId = R.drawable.ai_16
                            buttonText = MNString.fromStringRes(R.string.show_similarities)
                            horizontalAnchor = HorizontalAlignment.CENTER
                            setWrapContentWidth()
                            onClickHandler = MNDebouncer()
                                .debouncedConsumer(IndexedConsumer(9, this, fragment, descriptionText, container))

                            fragment.addMainContainerComponent(ButtonComponent(this).apply {
                                withTopMarginRes(R.dimen.pixel_32dp)
                                withHorizontalPaddingRes(R.dimen.pixel_8dp)
                            })
                        }
                    }

                    // The button container is placed in the layout before addFollowButton is
                    // called, so the follow button has a container already on screen.
                    fragment.addMainContainerComponent(fragment.buttonContainer)
                    fragment.addFollowButton()
                }

                // A non-blank mini bio is shown to everyone. When it is blank, the add-bio prompt
                // appears only on the owner's profile, and only if the network does not lock the
                // mini bio under single sign-on.
                if (fragment.person.miniBio.isNotBlank())
                {
                    fragment.addText(fragment.person.miniBio, TextStyle.TEXT_STYLE_3_WHITE_REGULAR, 1)
                        .withTopMarginRes(R.dimen.pixel_32dp)
                }
                else if (fragment.person.isCurrentUser && !(Network.current().isSSO && Network.current().isSSOMiniBioLocked))
                {
                    // Taking the current user to their own page and they have not filled out minibio, so prompt them to fill it out
                    fragment.addLargePrompt(R.drawable.add_32, R.string.add_bio, ZenmeBexHandler(fragment, 2))
                }

                // Add similar members
                if (fragment.person.similarMembersList.size >= 6)
                {
                    // The people graph needs at least six similar members. With five, for example,
                    // the section is skipped entirely.
                    val peopleGraph = PeopleGraphComponent.create(fragment.person)
                    peopleGraph.withTopMarginRes(R.dimen.pixel_32dp)
                    fragment.addMainContainerComponent(peopleGraph, false)
                }

                // Add people list
                if (fragment.person.badgeCustomField != null)
                {
                    // The badge bar shows at most the first 15 segments. The overflow flag
                    // compares totalMemberships, not the list size, against 15. With 20
                    // memberships it is true; with exactly 15 it is false.
                    val customField = fragment.person.badgeCustomField!!
                    val avatars = customField.segments.take(15).map { segment ->
                        BadgeBarItemModel(
                            segment.id,
                            SingleAvatarModel(
                                ImageModel(
                                    UrlImage(
                                        segment.avatarURL,
                                        ImageScale.FIT,
                                        AspectRatio.SQUARE,
                                        contentDescription = MNString.EMPTY)
                                ),
                                SingleAvatarIndicator.None
                            )
                        )
                    }
                    fragment.addBadgeBar(
                        BadgeBarModel(
                            ComposeTextModel(customField.title.toMNString()),
                            avatars,
                            customField.totalMemberships > 15,
                        ),
                        ProfileBadgeBarCallback,
                        BadgeFieldClickHandler(fragment, customField, 1),
                    )
                }

                // Add the activity button
                fragment.addBadgeGroup(R.string.activity,
                    arrayOf(BadgeModel.createProfileButtonBadge(
                        text = MNString.fromStringRes(R.string.see_more),
                    )),
                    ProfileClickHandler(fragment, 5))


                // The activity group above is always added. The role group is built as a list, and
                // because only one badge can be added, the group appears only when the person's
                // badge text is not blank.
                val roleBadges = mutableListOf<BadgeModel>()
                if (fragment.person.badge.isNotBlank())
                {
                    val nameBadge = MNString.fromString(fragment.person.badge)
                    roleBadges.add(BadgeModel.createSimpleBadge(
                        nameBadge,
                        Network.current().theme.buttonColor,
                        Network.current().theme.textOnButtonColor,
                        false,
                        4
                    ))
                }

                if (roleBadges.isNotEmpty())
                {
                    fragment.addBadgeGroup(
                        R.string.role,
                        roleBadges.toTypedArray(),
                    )
                }

                val ambassadorsBadges = mutableListOf<BadgeModel>()
                // createAmbassadorBadge can return null. The ambassador group is added only when
                // it returned a badge.
                val ambassadorBadge = BadgeModel.createAmbassadorBadge(fragment.person)
                if (ambassadorBadge != null)
                {
                    ambassadorsBadges.add(ambassadorBadge)
                }

                if (ambassadorsBadges.isNotEmpty())
                {
                    fragment.addBadgeGroup(
                        R.string.ambassador_badge,
                        ambassadorsBadges.toTypedArray(),
                        ProfileBadgeHandler(2),
                    )
                }

                // With segments enabled, a customized segment is shown on any profile. If there is
                // none, the owner gets an add-icon badge instead, so the owner always sees this
                // group. Other people's profiles omit it.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS))
                {
                    val segmentBadges = mutableListOf<BadgeModel>()
                    if (fragment.person.hasCustomizedSegment())
                    {
                        segmentBadges.add(
                            BadgeModel.createProfileButtonBadge(
                                text = MNString.fromString(fragment.person.segmentTitle),
                            ))
                    }

                    if (fragment.person.isCurrentUser && segmentBadges.isEmpty())
                    {
                        segmentBadges.add(
                            BadgeModel.createProfileButtonBadge(
                                icon = R.drawable.add_24,
                                iconColorOverride = BaseProfileFragment.SMALL_ICON_COLOR,
                            ))
                    }

                    if (segmentBadges.isNotEmpty())
                    {
                        fragment.addBadgeGroup(
                            Network.current().segmentSiloName,
                            segmentBadges.toTypedArray(),
                            ProfileClickHandler(fragment, 6),
                        )
                    }
                }

                // Location
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION))
                {
                    // Location is shown only when the flag is on and the location is not blank. A
                    // guessed location gets a question icon and an explanatory line; a confirmed
                    // one gets the location icon.
                    if (fragment.person.location.isNotBlank())
                    {
                        val locationBadge = if (fragment.person.isLocationGuessed)
                        {
                            BadgeModel.createProfileButtonBadge(
                                icon = R.drawable.poll_question_circle_16,
                                text = MNString.fromString(fragment.person.location),
                                iconColorOverride = ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
                        }
                        else
                        {
                            BadgeModel.createProfileButtonBadge(
                                icon = R.drawable.location_fill_16,
                                text = MNString.fromString(fragment.person.location),
                                iconColorOverride = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder))
                        }

                        fragment.addBadgeGroup(R.string.location, locationBadge, ProfileClickHandler(fragment, 7))

                        if (fragment.person.isLocationGuessed)
                        {
                            fragment.addText(R.string.guessed_location_info, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR)
                        }
                    }
                }

                // Add followers/following
                if (fragment.person.followers > 0 || fragment.person.following > 0)
                {
                    // Follow counts appear when either count is positive, for example 0 followers
                    // and 3 following. At 0 and 0 the section is left out.
                    fragment.addFollowCounts(
                        fragment.person.followers,
                        fragment.person.following,
                        ProfileClickHandler(fragment, 8),
                        ProfileClickHandler(fragment, 9),
                        FollowCountsHandler(fragment)
                    )
                }

                // Add referred user
                doIfValid(fragment.person.referredByUser, ReferredByConsumer(fragment))

                // Add referred members
                fragment.addReferredMembers(fragment.person.referredMembersList, fragment.person.id)

                // Add Personal Links
                fragment.addPersonalLinks(fragment.person.personalLinksList, fragment.person.isCurrentUser, false)

                // Each entry in the person's map becomes its own badge group. The entry key is
                // converted to Long to look up the collection name from the current network.
                for (solmeBexType in fragment.person.mideTecMap)
                {
                    fragment.addSolmeBexBadgeGroup(
                        Network.current().getSolmeBexCollectionName(solmeBexType.key.toLong()).toMNString(),
                        solmeBexType.value,
                        ProfileClickHandler(fragment, 3),
                    )
                }

                // Add introduction
                if (fragment.person.introduction.isNotBlank())
                {
                    // A non-blank introduction is shown with its title. When it is blank, only the
                    // owner sees the title and an add prompt; other viewers see nothing.
                    fragment.addTitledText(R.string.about_me, fragment.person.introduction)
                }
                else if (fragment.person.isCurrentUser)
                {
                    // Taking the current user to their own page and they have not filled out their intro,
                    // so prompt them to fill it out
                    fragment.addSectionTitle(R.string.about_me)
                    fragment.addLargePrompt(R.drawable.add_32, R.string.add_about_me, ZenmeBexHandler(fragment, 0))
                }

                // Add Events
                fragment.addEvents(fragment.person.eventsList, ZenmeBexHandler(fragment, 1))

                // The spacer and renderAndPopulate come last, so every section added above is in
                // the container before it renders.
                fragment.addSpacer()

                fragment.renderAndPopulate()
                return
            }
            12 ->
            {
                // Case 12: saving personal links. extra is the save callback as a Kotlin function.
                val fragment = payload as PersonalLinksEditFragment
                val action = extra as () -> Unit

                // The loading dialog closes before validation, so it is gone whether the save goes
                // ahead or is refused.
                LoadingDialog.close()

                // The checker visits every list item and sets this shared flag when it finds an
                // error. One bad item is enough to block the save.
                val errorFound = Ref.BooleanRef()
                fragment.listCreator.iterateOnItems(ItemErrorChecker(errorFound, 1))
                if (errorFound.element)
                {
                    ToastUtil.showNeutral(R.string.error_fix_before_saving)
                }
                else
                {
                    action()
                }
                return
            }
            13 ->
            {
                val fragment = payload as SearchLocationFragment
                val searchModel = extra as SearchBarModel

                // Case 13: the term is read once and applied even when blank, unlike case 4. The
                // loader is cleared before the new query is set, then the adapter is told to
                // redraw.
                val searchTerm = searchModel.searchTerm
                fragment.locationLoader.value.apply {
                    clear()
                    searchQuery = searchTerm
                }
                fragment.locationAdapter.value.notifyDataSetChanged()
                return
            }
            14 ->
            {
                val fragment = payload as QuizFragment
                val viewModel = extra as QuizViewModel

                // Case 14: the next button is marked busy before submission starts. The quiz
                // submission then runs as a coroutine in the fragment's lifecycle scope, so it is
                // cancelled if that lifecycle is destroyed.
                fragment.nextButton.model.markBusy()
                fragment.lifecycleScope.launch(block = QuizSubmitTask(fragment, viewModel, null))
            }
            15 ->
            {
                val model = payload as SearchBarModel
                val viewModel = extra as SearchFragmentModel
                // Case 15: a non-blank term sets the shared search results' term and space id,
                // then notifies the results list. A blank term clears the shared results instead.
                if (model.searchTerm.isNotBlank())
                {
                    Timber.d("Refreshing Search Results to reflect current search arguments: ${model.searchTerm}, ${viewModel.spaceId}")
                    SearchResults.setSearchTermAndSpaceId(model.searchTerm, viewModel.spaceId)
                    viewModel.resultsModel.notifyDataSetChanged()
                }
                else
                {
                    SearchResults.clear()
                }

                // The filter badges are rebuilt on both paths. They are set before
                // refreshFilterState runs, and both models are marked dirty last so they redraw
                // with the updated state.
                viewModel.filterAndSortBadgeListModel.setBadges(viewModel.buildFilterAndSortBadges())
                viewModel.refreshFilterState()
                viewModel.filterAndSortBadgeListModel.markDirty()
                viewModel.resultsModel.markDirty()
            }
            16 ->
            {
                val model = payload as SearchFragmentModel
                val searchHistoryList = extra as HighlightedHashtags

                // Case 16: every call goes through a null check, so a search model without a
                // phased container does nothing here. Otherwise it switches to phase 0 when the
                // search-history source is empty and to phase 2 when it is not.
                model.phasedContainerModel?.markIdle()

                if (searchHistoryList.isSourceEmpty)
                {
                    model.phasedContainerModel?.switchToPhase(0)
                }
                else
                {
                    model.phasedContainerModel?.switchToPhase(2)
                }
            }
            17 ->
            {
                val fragment = payload as SettingsDeleteAccountFragment
                val button = extra as ButtonModel

                // Case 17: sign-out from the delete-account screen. The button model is wrapped in
                // the consumer given to App.signOut.
                App.signOut(fragment, ButtonModelConsumer(button, 10))
            }
            18 ->
            {
                val model = payload as ButtonModel
                val popup = extra as StrictPrivacyPopup
                // Case 18: termsAccepted and the return intent carrying the accepted flag are set
                // before canNavigate and the dismiss. The result is therefore already in place
                // when the full-screen dialog closes.
                model.markIdle()
                popup.termsAccepted = true
                FragmentNavigator.setReturnIntent(Intent().putExtra("Key::accepted_tos", true))
                popup.canNavigate = true
                FullScreenContainerDialog.dismissIfShowing()
                return
            }
            19 ->
            {
                val action = payload as MNAction
                val model = extra as ExternalWalletConfirmationModel

                // Case 19: the captured action runs to completion before the wallet confirmation
                // moves forward.
                action.run()
                model.goForward()
                return
            }
            20 ->
            {
                val adapter = payload as ComponentAdapter<*>
                val holder = extra as RecyclerView.ViewHolder

                // Cases 20 and 21 are the same for the two adapter types. The holder's adapter
                // position is read when the action runs, not when it was created.
                adapter.notifyItemRemoved((holder as ComponentViewHolder<*>).adapterPosition)
                return
            }
            21 ->
            {
                val adapter = payload as LegacyComponentAdapter<*>
                val holder = extra as RecyclerView.ViewHolder

                adapter.notifyItemRemoved((holder as ComponentViewHolder<*>).adapterPosition)
                return
            }
            22 ->
            {
                val models = payload as SnapshotStateList<AvatarStackItem>
                val stackModel = extra as AvatarStackModel

                // Case 22: the observable snapshot list is emptied and refilled from the stack
                // model's items. Each item is copied with its width-appearance animation switched
                // on; the stack model keeps its own items.
                models.clear()
                models.addAll(stackModel.avatarItems.map {
                    it.copy(animateWidthAppearance = true)
                })
                return
            }
            23 ->
            {
                // Case 23: passes both captured values to the static helper without any extra
                // logic.
                SampleItemsModel.addItemsAndSucceed(
                    payload as SampleItemsModel,
                    extra as MNConsumer<Boolean>)
                return
            }
            24 ->
            {
                // Case 24: passes the dialog and its completion action to the static runner.
                BaseContainerDialog.runCompletion(payload as BaseContainerDialog<*>, extra as MNAction)
            }
            25 ->
            {
                val dialog = payload as MBDialog
                val fragment = extra as MBFragment
                // Case 25: pops the dialog back to the fragment's parent tag.
                dialog.popToFragment(fragment.parentTag)
            }
            26 ->
            {
                val fragment = payload as MBFragment
                val intent = extra as Intent
                // Case 26: gives the captured intent to the fragment's view-update hook.
                fragment.onUpdateFragmentView(intent)
            }
            27 ->
            {
                val flag = payload as AtomicBoolean
                val dialog = extra as SmallDialog

                // Case 27: the shared flag is set before the dialog gets a return intent with save
                // set to true.
                flag.set(true)
                dialog.setReturnIntent(Intent().putExtra("save", true))
                return
            }
            28 ->
            {
                val member = payload as PersonThinData
                val action = extra as MNAction

                // Case 28: asks the server to unblock the member. Success is routed through a
                // consumer wrapping the captured action; errors go through a consumer wrapping the
                // member.
                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    member.id,
                    ActionSuccessConsumer(6, action),
                    MemberDialogConsumer(member, 7))
                return
            }
            else ->
            {
                // Any unmatched index lands here. It opens the message-all popup for the event
                // card with the chosen RSVP response as the only preselected option.
                val eventCard = payload as EventCard
                val selectedRsvpType = extra as RsvpResponse
                Timber.d("Send Message Selected")
                EventMessageAllPopup.create(eventCard, preSelectedOptions = arrayListOf(selectedRsvpType)).show()
                return
            }
        }
    }
}
