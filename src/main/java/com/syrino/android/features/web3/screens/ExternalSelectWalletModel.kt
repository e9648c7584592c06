package com.syrino.android.features.web3.screens

import app.actions2.SelectWalletCallback
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Picking, during sign-up, the wallet that holds a token-gated plan's token. Next stays off until
 * a wallet is picked, then moves onboarding on to the wallet's confirmation.
 */
class ExternalSelectWalletModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.WALLET_CONFIRMATION

    override fun onSetupFooterModel(model: ExternalOnboardingFooterModel)
    {
        super.onSetupFooterModel(model)
        model.setNextButtonAsNext()
        model.setNextButtonEnabled(false)
        model.setOnNextClickHandler(SelectWalletCallback(this, 0))
    }
}
