package com.syrino.android.features.web3.screens.internal

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Picking the wallet that holds a token-gated plan's token: the first step of the wallet screens. */
class InternalSelectWalletFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler)
{
    override val screen: InternalOnboardingScreen = InternalOnboardingScreen.WALLET_CONFIRMATION
}
