package com.syrino.android.ui.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.fragments.MBFragment

/**
 * Screen for a member whose session ended; its reset-password button starts the forgot-password
 * flow.
 */
class SignedOutFragment : MBFragment()
{
    fun sendResetPasswordEmail()
    {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
    }
}
