package com.syrino.android.features.web3.screens.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Confirming a token-gated plan with the chosen wallet: the server's buy endpoint checks the
 * wallet's token, and onboarding goes on only once it has confirmed the purchase.
 */
class InternalWalletConfirmationFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler)
{
    override val screen: InternalOnboardingScreen = InternalOnboardingScreen.WALLET_CONFIRMATION

    fun confirmWallet(model: ConfirmWalletModel)
    {
        model.markBusy()
        PaymentController.buyBundle(
            handler,
            model.bundle,
            model.plan.id,
            model.wallet,
            {
                model.markIdle()
                goForward()
            },
            MNConsumer<CommandError> { error ->
                model.markIdle()
                DialogUtil.showError(error)
            }
        )
    }
}
