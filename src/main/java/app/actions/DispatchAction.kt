/*
 * Runs one deferred action by branching on the integer kind and casting the stored target to the
 * type that branch expects before calling into it. Each instance holds one fixed target and kind,
 * so the pairing is chosen when the action is built. Branches share nothing with each other except
 * static helpers such as UrlUtil, AppUtil and FragmentNavigator. A target whose type does not
 * match its kind's branch throws ClassCastException when runThrows runs. Any kind outside 0 to 28
 * falls to the final branch.
 */
package app.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Serializable action whose behavior is selected by [kind] and which operates on [target].
 */
class DispatchAction(
    @JvmField val target: Any,
    @JvmField val kind: Int
): MNAction, Serializable {
    /**
     * Runs the branch for kind on every call and keeps no state of its own, so a second call
     * repeats the side effects; exceptions from the cast or from the called code are not caught
     * here.
     */
    override fun runThrows() {
        // Kinds are matched by exact value with no range check, so for example kind 29 or -1
        // reaches else and treats target as an ExternalPlanAboutFragment.
        when(kind) {
            // Kinds 0 to 3 follow one pattern for poll and space link attachments in default and
            // small sizes: if the model has a click handler, the click is signalled; otherwise the
            // attachment's read event is sent and then its url is handled, in that order.
            0 -> {
                val target = target as PollLinkAttachmentDefaultComponent
                // A registered click handler takes precedence, so in that case neither the read
                // event nor the url handling happens.
                if (target.model.hasClickHandler()) {
                    target.model.signalClick()
                } else {
                    target.model.pollLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(target.model.pollLinkAttachment.url)
                }
            }
            // Same as kind 0, but for the small poll component.
            1 -> {
                val target = target as PollLinkAttachmentSmallComponent
                if (target.model.hasClickHandler()) {
                    target.model.signalClick()
                } else {
                    target.model.pollLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(target.model.pollLinkAttachment.url)
                }
            }
            // Same pattern as kind 0, but reads spaceLinkAttachment from the default space
            // component's model.
            2 -> {
                val target = target as SpaceLinkAttachmentDefaultComponent
                if (target.model.hasClickHandler()) {
                    target.model.signalClick()
                } else {
                    target.model.spaceLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(target.model.spaceLinkAttachment.url)
                }
            }
            // Same pattern as kind 2, for the small space component.
            3 -> {
                val target = target as SpaceLinkAttachmentSmallComponent
                if (target.model.hasClickHandler()) {
                    target.model.signalClick()
                } else {
                    target.model.spaceLinkAttachment.sendReadEventForNorbeRex()
                    UrlUtil.handleUrl(target.model.spaceLinkAttachment.url)
                }
            }
            4 -> {
                val target = target as VideoAttachmentModel
                // The safe call makes this a no-op when onRemoveAttachment is null.
                target.onRemoveAttachment?.run()
            }
            5 -> {
                val target = target as VideoSource
                // Settings are resolved from the same source and passed with it to
                // VideoManager.create, and the result is handed to AppUtil.startActivity.
                AppUtil.startActivity(VideoManager.create(target, VideoManager.resolveSettings(target)))
            }
            6 -> {
                val target = target as VideoStatus
                target.markComplete()
            }
            7 -> {
                val target = target as NetworkPusherEventListener
                // refresh runs in a coroutine launched in the listener's own scope, so runThrows
                // returns before refresh finishes, and the work is bound to that scope's lifetime.
                target.scope.launch {
                    target.refresh()
                }
            }
            // Kinds 8 and 11 both begin the external membership status strategy; kinds 22 and 24
            // do the same with InternalOnboardingStrategy.
            8 -> {
                val target = target as BaseExternalOnboardingComponentFragmentModel
                target.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            9 -> {
                val target = target as ExternalNetworkListSendingFragmentModel
                target.sentSuccess.value = true
            }
            // Kinds 10 and 23 call transition on the spinner component's model of the external and
            // internal non-paid plan buy screens.
            10 -> {
                val target = target as ExternalNonpaidPlanBuyFragment
                target.spinnerComponent.getModel().transition()
            }
            11 -> {
                val target = target as ExternalNonpaidPlanBuyFragmentModel
                target.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            // Kinds 12 and 25 turn body touch interception on for the external and internal plan
            // selection screens; no branch here turns it off.
            12 -> {
                val target = target as ExternalPlanSelectionFragment
                target.toggleBodyTouchIntercept(true)
            }
            13 -> {
                val target = target as ExternalSSOAuthDialog
                // The dialog is dismissed through the static helper on ExternalSSOAuthDialog, with
                // the target passed in, rather than through a member call.
                ExternalSSOAuthDialog.callSuperDismiss(target)
            }
            14 -> {
                val target = target as ExternalSSOFinishAccountCreationFragmentModel
                // The continue button leaves its busy state before the strategy moves forward.
                target.continueButtonModel.markBusy(false)
                target.strategy.goForward()
            }
            15 -> {
                val target = target as ExternalShareLocationFragmentModel
                // The log line is written before goForward, so it appears even if goForward
                // throws.
                Timber.d("Updated User Location. Continuing Onboarding.")
                target.goForward()
            }
            16 -> {
                val target = target as ExternalSignInFragmentModel
                // Only the sign-in button is reset here; nothing else on the model changes.
                target.signInButtonModel.markIdle()
            }
            17 -> {
                val target = target as BaseExternalSocialAuthFragmentModel
                // Clears the pending authorization flag; no other state changes in this branch.
                target.authorizationPending = false
            }
            18 -> {
                val target = target as ExternalAlertPasswordSentFragmentModel
                // continueOnboarding is handed to AppUtil.runOnUiThread instead of being called
                // directly on the current thread.
                AppUtil.runOnUiThread {
                    target.continueOnboarding()
                }
            }
            19 -> {
                val target = target as ExternalAccountManagementFragmentModel
                // Mirrors kind 14: the save button leaves its busy state first, but the strategy
                // then goes back instead of forward.
                target.saveButtonModel.markBusy(false)
                target.strategy.goBack()
            }
            20 -> {
                // Kinds 20 and 26 both pass the target to the static onActionComplete of the
                // matching external or internal pending-approval model.
                val target = target as ExternalAlertPendingApprovalOnlyFragmentModel
                ExternalAlertPendingApprovalOnlyFragmentModel.onActionComplete(target)
            }
            21 -> {
                val target = target as ExternalPrivateScreeningQuestionsFragmentModel
                // refresh is called before updateSubmitEnabled, so the submit state is recomputed
                // only after the refresh call returns.
                target.refresh()
                target.updateSubmitEnabled()
            }
            22 -> {
                val target = target as BaseInternalOnboardingFragmentModel
                target.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            23 -> {
                val target = target as InternalNonpaidPlanBuyFragment
                target.spinnerComponent.getModel().transition()
            }
            24 -> {
                val target = target as InternalNonpaidPlanBuyFragmentModel
                target.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            25 -> {
                val target = target as InternalPlanSelectionFragment
                target.toggleBodyTouchIntercept(true)
            }
            26 -> {
                val target = target as InternalAlertPendingApprovalOnlyFragmentModel
                InternalAlertPendingApprovalOnlyFragmentModel.onActionComplete(target)
            }
            27 -> {
                val target = target as InternalOnboardingFooterModel
                // The footer's next button is set idle; no navigation happens in this branch.
                target.markNextButtonIdle()
            }
            28 -> {
                val target = target as PriceBreakdownDriver
                // The plan details screen opens only while ExternalOnboarding.isActive is true;
                // otherwise this kind does nothing, not even the log line.
                if(ExternalOnboarding.isActive) {
                    Timber.d("Plan Name Clicked")
                    // The lite plan details fragment is built from the driver's payload
                    // bundleData.
                    FragmentNavigator.showFragment(ExternalPlanAboutFragment.createLite(target.payload.bundleData))
                }
            }
            else -> {
                val target = target as ExternalPlanAboutFragment
                // Opens a member list titled with the hosts string that the fragment resolves,
                // scoped to the fragment's space id and filtered with the query option
                // "hosts_moderators".
                FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered(target.resolveString(R.string.hosts), target.space.id, MemberQueryOptions.create("hosts_moderators")))
            }
        }
    }
}
