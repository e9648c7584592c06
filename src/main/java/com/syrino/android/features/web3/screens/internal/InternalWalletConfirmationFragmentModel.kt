package com.syrino.android.features.web3.screens.internal

import app.actions4.SwitchAction
import com.syrino.android.app.callbacks.MNAction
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
 * wallet's token; once it has confirmed the purchase the member has joined and the screen closes.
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
            SwitchAction(MNAction { }, model, handler, 24), // joined: the toast, the dismiss handler told of the payment's success, closed
            MNConsumer<CommandError> { error ->
                model.markIdle()
                DialogUtil.showError(error)
            }
        )
    }
}
