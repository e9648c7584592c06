package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** The "email sent" alert that ends the flow which emails a member the list of their networks. */
class ExternalAlertNetworkListSentFragment : BaseExternalAlertFragment() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.ALERT_NETWORK_LIST_SENT) as ExternalAlertNetworkListSentFragmentModel
}
