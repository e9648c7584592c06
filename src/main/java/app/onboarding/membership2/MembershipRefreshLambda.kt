/*
 * When called as a plain no-argument function, it refreshes the onboarding membership status for
 * the payment bundle id held by the shared InternalOnboarding object.
 */
package app.onboarding.membership2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class MembershipRefreshLambda(
    private val handler: SubscriptionHandler?,
    private val statusModel: InternalMembershipStatusFragmentModel
) : () -> Unit {
    override fun invoke() {
        val onboarding: InternalOnboarding = InternalOnboarding
        // Code 19 matches no explicit branch in OnboardingStrategyAction, so that action falls
        // through to INTERNAL_GATES; OnboardingCallback(3) is cast to a CommandError consumer.
        onboarding.membershipStatus.refreshMembershipStatus(
            handler,
            onboarding.paymentInfo.bundle.id,
            OnboardingStrategyAction(
                statusModel,
                19
            ),
            OnboardingCallback(3) as MNConsumer<CommandError>
        )
    }
}
