/*
 * Runs the step that follows a social login for the provider-specific screen models. Subclasses
 * set authorizationPending when a login starts. performPostSocialAuth then either advances
 * straight away under the network-creation strategy or calls performUserAuthorization after
 * deciding whether the network needs private approval.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social

import app.actions.DispatchAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.chat.fragments.MoreClickListener
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

abstract class BaseExternalSocialAuthFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    /**
     * Starts false; while it is true, each subclass's beginAuthorization returns without starting
     * another login.
     */
    var authorizationPending : Boolean = false

    fun performPostSocialAuth()
    {
        if (primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK)
        {
            goForward()
            // Cleared after goForward so that a later beginAuthorization on this model is not
            // blocked.
            authorizationPending = false
        }
        else
        {
            // For example, a sign-up strategy joining a network that is paid but not private gives
            // true. Any strategy that is not a sign-up gives false, and in that case && skips
            // Network.intermediate() entirely.
            val requirePrivateApproval = primeStrategyType.isSignUpStrategy &&
                                         (Network.intermediate().isPrivate || Network.intermediate().isPaid)

            performUserAuthorization(
                requirePrivateApproval,
                MoreClickListener(this, requirePrivateApproval, 3),
                DispatchAction(this, 17)
            )
        }
    }
}
