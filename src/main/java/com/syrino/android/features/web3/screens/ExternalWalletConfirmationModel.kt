package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Confirming, during sign-up, the token-gated plan with the picked wallet. Access is the server's
 * purchase of the plan: its buy endpoint checks the wallet's token before it grants anything.
 */
class ExternalWalletConfirmationModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.WALLET_CONFIRMATION

    /** Buys the chosen plan with the picked wallet; on success [onComplete] runs and onboarding goes on. */
    fun beginAccess(handler: SubscriptionHandler, onComplete: MNAction, onError: MNConsumer<in CommandError>)
    {
        val credentials = ExternalOnboarding.userCredentials
        PaymentController.buyBundle(
            handler,
            credentials.bundle,
            credentials.plan.id,
            credentials.selectedWallet,
            {
                onComplete.run()
                goForward()
            },
            onError
        )
    }
}
