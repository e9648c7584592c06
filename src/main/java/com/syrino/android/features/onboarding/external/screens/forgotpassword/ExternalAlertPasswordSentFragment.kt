package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * The "email sent" alert that ends the forgot-password flow. While it shows, the magic link being
 * used on this installation signs the user in, as does its verify button.
 */
class ExternalAlertPasswordSentFragment : BaseExternalAlertFragment() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT) as ExternalAlertPasswordSentFragmentModel

    override fun onResume() {
        super.onResume()
        (viewModel as ExternalAlertPasswordSentFragmentModel).beginRealtimeMonitoring()
    }
}
