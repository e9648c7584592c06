package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import timber.log.Timber

/**
 * Opens the forgot-password prompt from a sign-in screen. The prompt prefills the email kept in the
 * onboarding credentials, where a valid address typed in [emailModel] has been copied.
 */
object ExternalOnboardingForgotPasswordFragment {
    fun newInstance(emailModel: EditModel, from: ExternalOnboardingScreen): ExternalForgotPasswordPromptFragment {
        Timber.d("Forgot password from $from")
        return ExternalForgotPasswordPromptFragment()
    }
}
