package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel

/**
 * The screen behind a social sign-in (Google, Facebook or LinkedIn, whichever the strategy shows):
 * it starts that provider's authorization when it comes up; the model guards against a second start.
 */
class ExternalSocialAuthFragment : BaseExternalOnboardingComponentFragment<BaseExternalSocialAuthFragmentModel>() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, strategy.currentScreenType) as BaseExternalSocialAuthFragmentModel

    override fun onResume() {
        super.onResume()
        when (val model = viewModel) {
            is ExternalGoogleAuthFragmentModel -> model.beginAuthorization()
            is ExternalFacebookAuthFragmentModel -> model.beginAuthorization()
            is ExternalLinkedInAuthFragmentModel -> model.beginAuthorization()
        }
    }
}
