package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.profile.screens.DispatchingConsumer
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet

/** The sign-up screen where the member picks, or adds, the wallet for a token-gated plan. */
class ExternalSelectWalletFragment : BaseExternalOnboardingComponentFragment<ExternalSelectWalletModel>()
{
    val walletsListComponent = WalletsListComposite(WalletsListModel())

    override fun onSetupViewModel() = ExternalSelectWalletModel(this)

    override fun canScrollDown(): Boolean = walletsListComponent.canScrollDown() || super.canScrollDown()

    override fun canScrollUp(): Boolean = walletsListComponent.canScrollUp() || super.canScrollUp()

    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        val plan = ExternalOnboarding.userCredentials.plan
        walletsListComponent.model.apply {
            introText = MNString.fromStringRes(R.string.select_wallet_intro_template,
                plan.tokenGate.tokenAmount, plan.tokenGate.tokenName)
            canUserUnlink = false
            setWalletsList(Wallets.create())
            onSelectWalletHandler = { wallet: Wallet -> DispatchingConsumer<Wallet>(this@ExternalSelectWalletFragment, 21).accept(wallet) }
        }
        addBodyComponent(walletsListComponent)
    }
}
