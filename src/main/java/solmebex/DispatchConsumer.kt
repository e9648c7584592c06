/*
 * Routes one accepted value to one of many UI, media and onboarding callbacks, with the branch
 * fixed at construction by caseId. The target and extra values are captured when the consumer is
 * built, and obj is whatever the caller delivers later. Each branch casts all three to the types
 * it expects, so a caseId paired with the wrong arguments fails with ClassCastException rather
 * than being ignored. Many branches pass work on to other callback objects such as
 * SwitchDispatchAction, ButtonModelConsumer or DeferredAction, and case 26 builds a new
 * DispatchConsumer with case 27 as its own error path. The file-wide unchecked suppression covers
 * generic casts such as DropdownModel<MediaDevice> and MNConsumer<Any?>.
 */
@file:Suppress("UNCHECKED_CAST")

package solmebex

import android.app.DownloadManager
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.view.animation.Animation
import android.widget.ImageView

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.component.norvinor.NorviNorState
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.SelectableCategoryData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.User
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.video.players.BasePlayer
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworksLoader
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragmentModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import onboarding.profile.IdleButtonAction
import onboarding.profile.ProfilePhotoDismissListener
import app.onboarding.callbacks.CancelProgressAction
import app.deferred.DeferredAction
import app.deferred.SwitchConsumer
import app.deferred.SsoAuthRunnable
import app.deferred.SsoAuthConsumer
import app.callbacks6.SwitchDispatchAction
import app.live.ExternalOnboardingConsumer
import chat.ChatRunnable

import java.io.Serializable

import timber.log.Timber

/**
 * One instance stands for one callback: caseId chooses the branch in acceptThrows, and target and
 * extra are that branch's captured inputs, read back with casts. Any caseId outside 0 to 28,
 * including negative ones, reaches the final payment-error branch.
 */
class DispatchConsumer(
    val target: Any?,
    val extra: Any?,
    val caseId: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Each instance has its own debouncer, and only case 22 uses it.
     */
    private val debouncer = MNDebouncer()

    /**
     * obj is typed Any? but every branch casts it, or its captured values, to non-null types, so a
     * null where a branch expects a value throws instead of being skipped.
     */
    override fun acceptThrows(obj: Any?) {
        // Each case id selects one callback; target and extra are its captured values
        when (caseId) {
            0 -> {
                val joinButtonModel = target as ButtonModel
                val fragment = extra as SolmeBexFragment
                val clickedModel = obj as ButtonModel

                // The join button is marked busy before the join starts. The success action and
                // the failure consumer passed to join both hold this same button model, so either
                // outcome can act on it.
                joinButtonModel.markBusy()
                fragment.primarySpaceContext.join(fragment, SwitchDispatchAction(fragment, joinButtonModel, 15), ButtonModelConsumer(joinButtonModel, 0))
            }
            1 -> {
                val query = target as String
                val adapter = extra as HashtagAdapter
                val searchResults = obj as List<HashtagData>
                // The query captured when the search began travels with the results, so the static
                // handler can match the results to the text that produced them.
                HashtagAdapter.handleSearchResults(query, adapter, searchResults)
            }
            2 -> {
                val messageText = target as String
                val body = extra as ContactBody
                val navigationButtonModel = obj as NavigationButtonModel

                // The SMS app opens with the captured message text, addressed to the phone number
                // held in the captured contact body.
                ExternalServiceHelper.openSmsApp(messageText, body.phone)
            }
            3 -> {
                val level = target as AmbassadorLevel
                val fragment = extra as UserLevelFragment
                val levelListModel = obj as NavigationButtonModel

                // Only an achieved level opens its detail screen, built from the level id and the
                // fragment's spaceId. Tapping a level that is not achieved does nothing.
                if (level.isAchieved) {
                    LevelDetailFragment.create(level.id, fragment.spaceId).show()
                }
            }
            4 -> {
                val updateComposite = target as LiveBroadcastMediaSetupComposite
                val cameraDropDownModel = extra as DropdownModel<MediaDevice>
                val selectedCamera = obj as MediaDevice

                // The camera is read from the dropdown's selectedItem, not from obj. Mirroring
                // follows the camera type: a VIDEO_FRONT_CAMERA selection gives true, any other
                // type gives false, and a null selection also gives false because null compared
                // with VIDEO_FRONT_CAMERA is false.
                updateComposite.model.selectedCamera = cameraDropDownModel.selectedItem
                updateComposite.model.isCameraMirrored = cameraDropDownModel.selectedItem?.type == MediaDeviceType.VIDEO_FRONT_CAMERA

                val mirrorCheckBoxModel: CheckBoxModel = updateComposite.mirrorCameraCheckBox.model
                // The mirror checkbox is set to the derived value and then marked dirty, so the
                // checkbox stays in step with the model after each camera change.
                mirrorCheckBoxModel.toggleChecked(updateComposite.model.isCameraMirrored)
                mirrorCheckBoxModel.markDirty()
            }
            5 -> {
                val permissionsComposite = target as PermissionsRequestComposite
                val permission = extra as DevicePermissionHandler.Permission
                val granted = obj as Boolean

                // A denied permission stays in pendingPermissions. Only a grant removes it and
                // refreshes the remaining requests.
                if (granted) {
                    permissionsComposite.pendingPermissions.remove(permission)
                    permissionsComposite.updatePermissionRequests()
                }
            }
            6 -> {
                val liveBroadcastFragment = target as LiveBroadcastFragment
                val onConversationSetup = extra as MNAction
                val conversation = obj as Conversation

                // The conversation is stored on the fragment before the setup action runs, so
                // anything that action reads from the fragment already sees the new conversation.
                liveBroadcastFragment.conversation = conversation
                onConversationSetup.run()
            }
            7 -> {
                val fragment = target as LiveSpaceParticipantsFragment
                val headerModel = extra as TitleModel
                val backButtonModel = obj as IconGutterModel

                (fragment.searchBarComponent.model as SearchBarModel).toggleVisible(true)
                headerModel.toggleSecondaryRightGone()
            }
            8 -> {
                val asset = target as AssetData
                val request = extra as DownloadManager.Request
                val permissionGranted = obj as Boolean

                // The checks run in order. A refused permission is checked first, then a missing
                // downloads directory, and only if both pass is the prebuilt request enqueued.
                // Both failure paths show the same warning string and only the log line differs.
                // The request comes from extra and is enqueued as it is.
                when {
                    !permissionGranted -> {
                        Timber.w("Download Aborted. User did not give permission!")
                        ToastUtil.showWarning(R.string.error_download_directory)
                    }
                    !OsUtil.checkDownloadsDirectory() -> {
                        Timber.w("Download Aborted. Download Directory Not Found!")
                        ToastUtil.showWarning(R.string.error_download_directory)
                    }
                    else -> {
                        val downloadService = AppUtil.getDownloadService()
                        ToastUtil.showDefault(R.string.downloading_start_ellipsis)
                        Timber.d("Starting File Download: %s", asset.assetUrl)
                        downloadService.enqueue(request)
                    }
                }
            }
            9 -> {
                val proxy: BasePlayer = target as ExoPlayerProxy
                val errorHandler = extra as MNAction
                val error = obj as CommandError

                // On a failed refetch, the error is logged, the proxy's status is set to 900, and
                // the captured error handler runs.
                Timber.e("Could not refetch media: ${error.message}")
                proxy.updateStatusState(900)
                errorHandler.run()
            }
            10 -> {
                val external = target as ExternalNetworkRegistration
                val onComplete = extra as MNAction
                val onboardingResponseData = obj as OnboardingData

                // The list is cleared before it is refilled, so a repeated response replaces the
                // categories instead of appending to them. An empty response leaves the list
                // empty. Each SelectableCategoryData is wrapped in a SelectableCategory before it
                // is added.
                external.creatorCategories.clear()
                onboardingResponseData.creatorCategories.forEach { categoryData: SelectableCategoryData -> external.creatorCategories.add(SelectableCategory(categoryData)) }
                // The completion runs after the list is rebuilt.
                MNCallback.safeInvoke(onComplete)
            }
            11 -> {
                val navigator = target as ExternalOnboardingNavigator
                val baseCase = extra as MNConsumer<Any?>
                val data = obj as Intent

                // The result extras are checked in order, and a missing extra counts as false. A
                // plan-success flag wins even when alternate_user is also set. The alternate-user
                // path reports true to baseCase before switching to the SIGN_IN strategy. An
                // intent with neither flag only reports true.
                if (data.getBooleanExtra("Key::choose_plan_success", false)) {
                    navigator.currentStrategy.goForward()
                } else if (data.getBooleanExtra("Key::alternate_user", false)) {
                    baseCase.accept(true)
                    navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                } else {
                    baseCase.accept(true)
                }
            }
            12 -> {
                val fragmentModel = target as ExternalNetworkListPromptFragmentModel
                val subscriptionHandler = extra as SubscriptionHandler
                val footerModel = obj as ExternalOnboardingFooterModel

                // The email text is read through the subscription handler. An invalid address
                // shows the screen's error and stays on the screen. A valid one hides the keyboard
                // and is stored in the shared ExternalOnboarding credentials before the strategy
                // moves forward.
                val rawEmail = fragmentModel.emailInputModel.inputText.get(subscriptionHandler)
                if (!StringUtil.isValidEmailAddress(rawEmail)) {
                    fragmentModel.showInvalidEmailError()
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = rawEmail
                    fragmentModel.strategy.goForward()
                }
            }
            13 -> {
                val footerModel = target as ExternalOnboardingFooterModel
                val fragmentModel = extra as ExternalNetworkNameFragmentModel
                val clickedFooter = obj as ExternalOnboardingFooterModel

                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                // The next button is marked busy and the network name is copied into the shared
                // registration before createNetwork starts. The success DeferredAction and the
                // failure SwitchConsumer both receive the footer model.
                footerModel.markNextButtonBusy()
                // The name is read using the fragment handler's viewContext.
                ExternalOnboarding.networkRegistration.name = fragmentModel.networkNameModel.inputText.get(fragmentModel.handler.viewContext)
                ExternalOnboarding.createNetwork(DeferredAction(footerModel, fragmentModel, 1), SwitchConsumer(footerModel, 3))
            }
            14 -> {
                val unpaidPlanFooter = target as NorviNorModel
                val nonpaidPlanBuyFragmentModel = extra as ExternalNonpaidPlanBuyFragmentModel
                val footer = obj as NorviNorModel
                // The check uses the captured footer's state, not obj. The flow moves forward only
                // when that state is CHECKED, and any other state leaves the screen unchanged.
                if (unpaidPlanFooter.state == NorviNorState.CHECKED) {
                    nonpaidPlanBuyFragmentModel.strategy.goForward()
                }
            }
            15 -> {
                val rewardsProgramFooter = target as NorviNorModel
                val successFragmentModel = extra as ExternalPaymentSuccessFragmentModel
                val clickedFooter = obj as NorviNorModel
                // As in case 14, the captured footer must be CHECKED before the success screen's
                // strategy moves forward.
                if (rewardsProgramFooter.state == NorviNorState.CHECKED) {
                    successFragmentModel.strategy.goForward()
                }
            }
            16 -> {
                val fragmentModel = target as ExternalPlanSelectionFragmentModel
                val subscriptionHandler = extra as SubscriptionHandler
                val clickedButton = obj as ButtonModel

                // During a plan reselection, a dark loading dialog is shown and the user is signed
                // out, with the follow-up handled by ExternalOnboardingConsumer(16). Otherwise the
                // flow branches to the SIGN_IN strategy with ExternalOnboardingScreen.NONE and the
                // two flags shown.
                if (ExternalPlanSelectionFragmentModel.isPlanReselection()) {
                    LoadingDialog.showDark()
                    Timber.d("Signing Out...")
                    App.signOut(subscriptionHandler, ExternalOnboardingConsumer(16))
                } else {
                    Timber.d("Branching to Sign In...")
                    fragmentModel.beginStrategy(ExternalOnboardingStrategy.SIGN_IN, ExternalOnboardingScreen.NONE, false, true)
                }
            }
            17 -> {
                val ssoConfirmFooter = target as ButtonModel
                val fragmentModel = extra as ExternalSSOAuthFragmentModel
                val footer = obj as ButtonModel

                // The confirm button is marked busy before either sign-in path starts.
                ssoConfirmFooter.markBusy()
                Timber.d("Attempting SSO Sign In...")

                // Network.intermediate() is read fresh for the browser choice and for the URL. The
                // internal path gives authorizeSso a success runnable and a failure consumer built
                // on the fragment model. The external path only opens the URL, and nothing here
                // clears the busy state on that path.
                if (Network.intermediate().ssoUseInternalBrowser) {
                    Timber.d("Launching Internal Sign In UI for SSO...")
                    AppSession.authorizeSso(ExternalOnboarding.userCredentials, MNString.fromStringRes(R.string.sign_in), Network.intermediate().ssoAuthenticationUrl, SsoAuthRunnable(fragmentModel, 0), SsoAuthConsumer(fragmentModel, 1))
                } else {
                    Timber.d("Launching External Sign In UI for SSO...")
                    AppUtil.launchBrowser(Network.intermediate().ssoAuthenticationUrl)
                }
            }
            18 -> {
                val signUpFragmentModel = target as ExternalNetworkJoinSignUpFragmentModel
                val commandErrorConsumer = extra as MNConsumer<Any?>
                val error = obj as CommandError

                // The error is shown first. The create-account button is then re-enabled and set
                // back to idle so the user can try again, and the error is passed on to the
                // captured consumer last.
                ToastUtil.showError(error)
                signUpFragmentModel.createAccountButtonModel.markEnabled(true)
                signUpFragmentModel.createAccountButtonModel.markIdle()
                commandErrorConsumer.accept(error)
            }
            19 -> {
                val forgotPasswordFragmentModel = target as ExternalForgotPasswordPromptFragmentModel
                val subscriptionHandler: ContextResolver = extra as SubscriptionHandler
                val forgotPasswordFooterModel = obj as ExternalOnboardingFooterModel

                // The email is checked here the same way as in case 12, but the error is written
                // straight onto the input model. hasError and the message are set, then
                // markPropertyChanged("LEFT_MESSAGE") reports which property changed. On success,
                // the stored email is read again through the resolver's viewContext.
                val validEmailAddress = StringUtil.isValidEmailAddress(forgotPasswordFragmentModel.emailInputModel.inputText.get(subscriptionHandler))
                val emailModel = forgotPasswordFragmentModel.emailInputModel
                if (!validEmailAddress) {
                    emailModel.hasError = true
                    emailModel.leftMessageText = MNString.fromStringRes(R.string.error_email_invalid)
                    emailModel.markPropertyChanged("LEFT_MESSAGE")
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = emailModel.inputText.get(subscriptionHandler.viewContext)
                    forgotPasswordFragmentModel.strategy.goForward()
                }
            }
            20 -> {
                val externalNetworks = target as ExternalNetworksLoader
                val listDataConsumer = extra as MNConsumer<Any?>
                val listData = obj as ListData<*>

                // Loading results are handed to the static handler together with the loader and
                // the captured list consumer.
                ExternalNetworksLoader.handleLoadedNetworks(externalNetworks, listDataConsumer, listData)
            }
            21 -> {
                val component = target as ExternalSplashBaseComponent<*>
                val avatarView = extra as ImageView?
                val animation = obj as Animation

                // The fade end is handled only while the component's view is still available. The
                // avatar's drawable is cross-faded over 300 ms, and the splash model is told the
                // fade ended. A null view or drawable skips the transition, but a non-null
                // drawable that is not a TransitionDrawable makes the cast throw.
                if (component.isViewAvailable) {
                    (avatarView?.drawable as TransitionDrawable?)?.startTransition(300)
                    (component.model as ExternalSplashModel).markFadeEnded()
                }
            }
            22 -> {
                val profilePhotoFragmentModel = target as ExternalProfilePhotoFragmentModel
                val stackedAvatarModel = extra as StackedAvatarModel
                val clickedAvatarModel = obj as StackedAvatarModel
                // Each click wraps a new action that calls ChatRunnable with the fragment model,
                // the captured avatar model and case 29. It passes through this instance's
                // debouncer and the returned action runs at once.
                debouncer.debouncedAction(MNAction { ChatRunnable(profilePhotoFragmentModel, stackedAvatarModel, 29)() }).run()
            }
            23 -> {
                val profilePhotoFragmentModel = target as ExternalProfilePhotoFragmentModel
                val subHandler = extra as SubscriptionHandler
                val activeButton = obj as ButtonModel

                // A default avatar means there is no photo to delete, so the button opens the
                // camera with a dismiss listener. Otherwise the avatar is cleared on the current
                // user, the button is marked busy and the change is committed. The local avatar,
                // button text and footer are updated right away, without waiting for the commit to
                // finish.
                if (User.current().isDefaultAvatar()) {
                    profilePhotoFragmentModel.launchProfilePhotoCamera(
                        true,
                        ProfilePhotoDismissListener(profilePhotoFragmentModel, 0))
                } else {
                    val currentUser = User.current()
                    currentUser.clearAvatar()
                    activeButton.markBusy()
                    // The commit gets an idle action and a failure consumer that both hold the
                    // pressed button.
                    currentUser
                        .commitChanges(
                            subHandler,
                            IdleButtonAction(activeButton, 1),
                            ButtonModelConsumer(activeButton, 6))
                    ExternalProfilePhotoFragmentModel.resetAvatar(profilePhotoFragmentModel.avatarModel)
                    profilePhotoFragmentModel.updateAddDeleteProfilePhotoButtonText(
                        profilePhotoFragmentModel.addDeletePhotoButton, true)
                    // After a delete the user has no photo, so the footer's next button becomes a
                    // skip and the footer is redrawn.
                    profilePhotoFragmentModel.footerModel?.setNextButtonAsSkip()
                    profilePhotoFragmentModel.footerModel?.markDirty()
                }
                // The pressed button is marked dirty on both paths.
                activeButton.markDirty()
            }
            24 -> {
                val internalMembershipStatus = target as InternalMembershipStatus
                val onDestinationReady = extra as MNConsumer<Any?>
                val statusData = obj as InternalMembershipStatusData

                // The fetched status is stored before any check, so it stays on the status object
                // whichever problem is chosen. Every path below reports the problem through
                // onDestinationReady exactly once.
                internalMembershipStatus.membershipStatusData = statusData
                if (statusData.isEmpty || statusData.planId != InternalOnboarding.paymentInfo.plan.id) {
                    // A status for another plan than the one being paid for means a new onboarding session.
                    internalMembershipStatus.problem = InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION
                    onDestinationReady.accept(internalMembershipStatus.problem)
                } else if (statusData.bundle.archivedAt.isNotBlank()) {
                    // A non-blank archivedAt means the paid bundle was archived, and this is
                    // checked only after the plan ids matched.
                    internalMembershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_ARCHIVED
                    onDestinationReady.accept(internalMembershipStatus.problem)
                } else {
                    /*
                    The plan must still be in the bundle, and a paid plan also needs a network
                    that can sell digital plans.
                     */
                    val planReactivationLevel: PlanData? =
                        statusData.bundle.plans.find { it.id == statusData.planId }
                    // A plan found in the bundle is applied and its problem determined when the
                    // network can sell digital plans, or when the plan is not paid. For example, a
                    // paid plan on a network that cannot sell digital plans ends as
                    // PAID_BUNDLE_UNAVAILABLE.
                    planReactivationLevel?.let {
                        if (Network.current().canPurchaseDigitalPlans()) {
                            InternalMembershipStatus.applyBundlePlan(statusData, it)
                            internalMembershipStatus.determineProblem()
                            onDestinationReady.accept(internalMembershipStatus.problem)
                        } else if (it.isNotPaid) {
                            InternalMembershipStatus.applyBundlePlan(statusData, it)
                            internalMembershipStatus.determineProblem()
                            onDestinationReady.accept(internalMembershipStatus.problem)
                        } else {
                            internalMembershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                            onDestinationReady.accept(internalMembershipStatus.problem)
                        }
                    }
                    // A planId that matches no plan in the bundle is reported as
                    // PAID_BUNDLE_UNAVAILABLE. Because let runs only for a found plan, the two
                    // blocks never both report.
                    if (planReactivationLevel == null) {
                        internalMembershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                        onDestinationReady.accept(internalMembershipStatus.problem)
                    }
                }
            }
            25 -> {
                val internalMembershipStatus = target as InternalMembershipStatus
                val onComplete = extra as MNAction
                val statusData = obj as InternalMembershipStatusData

                // The status is stored and the bundle's profile questions are loaded into the
                // access request before the completion runs.
                internalMembershipStatus.membershipStatusData = statusData
                InternalOnboarding.requestAccess.setQuestions(statusData.bundle.profileQuestions)
                onComplete.run()
            }
            26 -> {
                val subscriptionHandler = target as SubscriptionHandler
                val cancelProgressFragmentModel = extra as InternalCancelProgressFragmentModel
                val cancelProgressConfirmButtonModel = obj as ButtonModel

                // The confirm button is marked busy, and cancellation is requested for the bundle
                // id in the shared payment info. CancelProgressAction(…, 0) handles success.
                // Errors go to a new DispatchConsumer with case 27, which holds the same button
                // and fragment model. It is wrapped in an MNConsumer<CommandError> lambda so that
                // it fits the typed error parameter.
                cancelProgressConfirmButtonModel.markBusy(true)
                InternalOnboarding.membershipStatus.cancelProgress(
                    subscriptionHandler,
                    InternalOnboarding.paymentInfo.bundle.id,
                    CancelProgressAction(cancelProgressFragmentModel, 0),
                    DispatchConsumer(cancelProgressConfirmButtonModel, cancelProgressFragmentModel, 27)
                        .let { onError -> MNConsumer<CommandError> { onError.accept(it) } })
            }
            27 -> {
                val cancelProgressConfirmButtonModel = target as ButtonModel
                val cancelProgressFragmentModel = extra as InternalCancelProgressFragmentModel
                val error = obj as CommandError

                // This is the error path built by case 26. It clears the busy state and then shows
                // the error dialog with CancelProgressAction(…, 1) attached.
                cancelProgressConfirmButtonModel.markBusy(false)
                DialogUtil.showError(error, CancelProgressAction(cancelProgressFragmentModel, 1))
            }
            28 -> {
                val unpaidPlanButtonModel = target as NorviNorModel
                val unpaidPlanFragmentModel = extra as InternalNonpaidPlanBuyFragmentModel
                val clickedButtonModel = obj as NorviNorModel

                // As in cases 14 and 15, the captured model must be CHECKED before the unpaid-plan
                // screen moves forward.
                if (unpaidPlanButtonModel.state == NorviNorState.CHECKED) {
                    unpaidPlanFragmentModel.strategy.goForward()
                }
            }
            else -> {
                // This branch handles a failed purchase and is reached by every caseId not matched
                // above.
                val fragmentModel = target as InternalPaymentFragmentModel
                val onComplete = extra as MNAction
                val error = obj as CommandError

                // Status 410 sets PAID_BUNDLE_UNAVAILABLE on the shared membership status before
                // the MEMBERSHIP_STATUS strategy begins, so the problem is already in place when
                // that strategy starts. The completion runs after that.
                if (error.status == 410) {
                    Timber.w("Selected Plan is no longer valid. Direct User to Membership Status...")
                    InternalOnboarding.membershipStatus.problem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                    fragmentModel.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                    MNCallback.safeInvoke(onComplete)
                } else {
                    Timber.w("Buy Bundle Failed with Error: %s", error.message)
                    // For any other status, the completion runs before the error dialog is shown.
                    MNCallback.safeInvoke(onComplete)
                    DialogUtil.showError(error)
                }
            }
        }
    }
}
