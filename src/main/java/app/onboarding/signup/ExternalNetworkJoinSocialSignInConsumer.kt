/*
 * Handles the outcome of a social sign-in on the join-network sign-up screen, with kind choosing
 * the behaviour. Kinds 0, 1 and 2 start the Google, Facebook or LinkedIn bypass flow toward
 * completion, with no target screen. Each passes an ExternalNetworkJoinNavigationAction that
 * clears navigation history. Any other kind treats the result as a failure and shows it under the
 * email field.
 */
package app.onboarding.signup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import java.io.Serializable

class ExternalNetworkJoinSocialSignInConsumer(
    val model: ExternalNetworkJoinSignUpFragmentModel,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(result: Any?)
    {
        when (this.kind)
        {
            // Kind 3 reaches the else branch of ExternalNetworkJoinNavigationAction, which clears
            // history just as kinds 1 and 2 do.
            0 -> this.model.beginBypassStrategy(ExternalOnboardingStrategy.GOOGLE_AUTH, ExternalOnboardingScreen.NONE, ExternalOnboardingStrategy.COMPLETION, ExternalNetworkJoinNavigationAction(this.model, 3))
            1 -> this.model.beginBypassStrategy(ExternalOnboardingStrategy.FACEBOOK_AUTH, ExternalOnboardingScreen.NONE, ExternalOnboardingStrategy.COMPLETION, ExternalNetworkJoinNavigationAction(this.model, 1))
            2 -> this.model.beginBypassStrategy(ExternalOnboardingStrategy.LINKEDIN_AUTH, ExternalOnboardingScreen.NONE, ExternalOnboardingStrategy.COMPLETION, ExternalNetworkJoinNavigationAction(this.model, 2))
            else ->
            {
                // The error branch requires result to be a CommandError; any other value throws a
                // ClassCastException.
                val commandError = result as CommandError
                // Puts the next button back to idle so the user can try again after the failure.
                this.model.footerModel?.markNextButtonIdle()
                val emailModel = this.model.emailModel
                emailModel.hasError = true
                val errorMessage = commandError.message
                // The command's own message is preferred; a null message falls back to the generic
                // auth failure string resource.
                if (errorMessage != null) emailModel.setLeftMessageText(MNString.fromString(errorMessage))
                else emailModel.setLeftMessageText(MNString.fromStringRes(R.string.error_auth_failure))
                // Announces the change under the LEFT_MESSAGE property name so bound views pick up
                // the new error text.
                emailModel.markPropertyChanged("LEFT_MESSAGE")
            }
        }
    }
}
