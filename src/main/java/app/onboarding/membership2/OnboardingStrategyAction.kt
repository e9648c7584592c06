/*
 * A serializable action whose numeric id, set at construction, maps to one onboarding step on the
 * status model. That step may start a strategy, run the steps helper or status callback, refresh
 * status, or bypass-launch to plan selection. Any id without a branch, such as 19, starts
 * INTERNAL_GATES.
 */
package app.onboarding.membership2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import java.io.Serializable

class OnboardingStrategyAction(
    private val statusModel: InternalMembershipStatusFragmentModel,
    private val actionId: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (actionId) {
            0 -> statusModel.beginStrategy(
                InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL
            )
            17 -> {
                val onboarding: InternalOnboarding = InternalOnboarding
                // Conditions are checked in order, so only the token-gated case picks
                // WALLET_CONFIRMATION, and a nonpaid bundle wins even when its first plan is
                // token-gated. Every other outcome picks PAYMENT_CONFIRMATION.
                when {
                    onboarding.membershipStatus.isNonpaidBundle ->
                        statusModel.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.PAYMENT_CONFIRMATION
                        )
                    onboarding.membershipStatus.isFirstPlanTokenGated ->
                        statusModel.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.WALLET_CONFIRMATION
                        )
                    onboarding.membershipStatus.isFirstPlanFree ->
                        statusModel.beginStrategy(
                            InternalOnboardingStrategy.PLAN_MODIFICATION,
                            InternalOnboardingScreen.PAYMENT_CONFIRMATION
                        )
                    else -> statusModel.beginStrategy(
                        InternalOnboardingStrategy.PLAN_MODIFICATION,
                        InternalOnboardingScreen.PAYMENT_CONFIRMATION
                    )
                }
            }
            18 -> statusModel.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
            // Unlike id 17, id 9 starts PLAN_MODIFICATION without a screen argument.
            9 -> statusModel.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            // Ids 1 through 8 all run the steps helper, and ids 14 through 16 below likewise all
            // run the status callback.
            1, 2, 3, 4, 5, 6, 7, 8 -> statusModel.stepsHelper.run()
            // Ids 11 to 13 call beginBypassStrategy rather than beginStrategy, launching internal
            // onboarding directly at plan selection.
            11, 12, 13 -> statusModel.beginBypassStrategy(
                InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                InternalOnboardingScreen.PLAN_SELECTION
            )
            10 -> statusModel.refreshStatus()
            15, 16, 14 -> statusModel.statusCallback.run()
            else -> statusModel.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
        }
    }
}
