package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel

/** The sign-up screen that shows what a token-gated plan gives and confirms it with the wallet. */
class ExternalWalletConfirmationFragment : BaseExternalOnboardingComponentFragment<ExternalWalletConfirmationModel>()
{
    private val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    override fun onSetupViewModel() = ExternalWalletConfirmationModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        val credentials = ExternalOnboarding.userCredentials
        confirmWalletComposite.model.apply {
            bundle = credentials.bundle
            plan = credentials.plan
            wallet = credentials.selectedWallet ?: wallet
            shouldShowSignedInAs = true
            onConfirmClickHandler = MNConsumer { action: MNAction ->
                DispatchingConsumer<MNAction>(this@ExternalWalletConfirmationFragment, 22).accept(action)
            }
        }
        addBodyComponent(confirmWalletComposite)
    }
}
