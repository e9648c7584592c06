/*
 * Maps an integer case to one onboarding step on the membership status model, so a single
 * serializable action type can stand for many different buttons and callbacks. runThrows is its
 * only entry point and reads nothing but model and case. Most cases start an onboarding strategy
 * on the model or run one of its stored actions. A case outside 0 to 21 picks a plan modification
 * screen from the session's membership status.
 */
package membershipstatus

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel

import java.io.Serializable

/**
 * Membership status screen actions that route onboarding; [case] selects which one runs.
 */
class MembershipRoutingAction(
    @JvmField val model: ExternalMembershipStatusFragmentModel,
    @JvmField val case: Int
) : MNAction, Serializable {

    /**
     * Several cases share one outcome. Cases 2 and 17 to 19 run retryAction, 4 to 11 run
     * statusAction, and 14 to 16 bypass to PAID_SIGN_UP at PLAN_SELECTION, so changing one of
     * these outcomes means editing every case in its group.
     */
    override fun runThrows() {
        when (case) {
            21 -> {
                model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
            }
            20 -> {
                // MembershipStatusAction builds case 20 in its case 1, after marking the primary
                // button busy; clearing it here before navigating keeps that busy/idle pair
                // balanced.
                model.primaryCallToActionModel.markIdle()
                ExternalOnboarding.navigator.beginCompletion()
            }
            19 -> {
                model.retryAction.run()
            }
            18 -> {
                model.retryAction.run()
            }
            17 -> {
                model.retryAction.run()
            }
            16 -> {
                model.beginBypassStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION)
            }
            15 -> {
                model.beginBypassStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION)
            }
            14 -> {
                model.beginBypassStrategy(ExternalOnboardingStrategy.PAID_SIGN_UP, ExternalOnboardingScreen.PLAN_SELECTION)
            }
            13 -> {
                model.refreshStatus()
            }
            12 -> {
                model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            }
            11 -> {
                model.statusAction.run()
            }
            10 -> {
                model.statusAction.run()
            }
            9 -> {
                model.statusAction.run()
            }
            8 -> {
                model.statusAction.run()
            }
            7 -> {
                model.statusAction.run()
            }
            6 -> {
                model.statusAction.run()
            }
            5 -> {
                model.statusAction.run()
            }
            4 -> {
                model.statusAction.run()
            }
            3 -> {
                model.beginStrategy(ExternalOnboardingStrategy.DELETE_ACCOUNT)
            }
            2 -> {
                model.retryAction.run()
            }
            1 -> {
                // Case 1 is the action MembershipStatusAction passes to refreshMembershipStatus on
                // a paid network, so that path starts the EXTERNAL_GATES strategy.
                model.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }
            0 -> {
                model.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
            }
            else -> {
                // Pick the plan modification screen that fits the current membership.
                val session = AppSession
                // The checks run in order, so a status that is both a nonpaid bundle and
                // first-plan token gated goes to PAYMENT_CONFIRMATION. WALLET_CONFIRMATION is
                // reached only when the status is token gated and not a nonpaid bundle. Every
                // other status also lands on PAYMENT_CONFIRMATION.
                if (session.membershipStatus.isNonpaidBundle()) {
                    model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.PAYMENT_CONFIRMATION)
                } else if (session.membershipStatus.isFirstPlanTokenGated()) {
                    model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.WALLET_CONFIRMATION)
                } else if (session.membershipStatus.isFirstPlanFree()) {
                    model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.PAYMENT_CONFIRMATION)
                } else {
                    model.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION, ExternalOnboardingScreen.PAYMENT_CONFIRMATION)
                }
            }
        }
    }
}
