/*
 * Drives the external sign-up form, with kind choosing the step. Kinds 0 and 1 run the strict
 * privacy check with a kind 2 action and a kind 3 action as its two callbacks. Kind 2 copies the
 * form fields into the shared user credentials and presses sign-up. Any other kind re-enables the
 * create account button and sets it idle.
 */
package app.onboarding.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

class ExternalSignUpAction(
    val model: ExternalSignUpFragmentModel,
    private val kind: Int,
) : MNAction, Serializable
{
    @Throws(Throwable::class)
    override fun runThrows()
    {
        when (this.kind)
        {
            0 ->
            {
                // checkStrictPrivacy decides which callback runs. Kind 2 goes through with
                // sign-up, and kind 3 only restores the button.
                ExternalOnboarding.checkStrictPrivacy(ExternalSignUpAction(this.model, 2), ExternalSignUpAction(this.model, 3))
            }
            1 ->
            {
                ExternalOnboarding.checkStrictPrivacy(ExternalSignUpAction(this.model, 2), ExternalSignUpAction(this.model, 3))
            }
            2 ->
            {
                val userCredentials = ExternalOnboarding.userCredentials
                userCredentials.firstName = this.model.firstName.inputText.get(this.model.handler)
                userCredentials.lastName = this.model.lastName.inputText.get(this.model.handler)
                userCredentials.email = this.model.emailModel.inputText.get(this.model.handler)
                val password = this.model.passwordModel.inputText.get(this.model.handler)
                // The same value is passed twice because the form supplies a single password for
                // both arguments.
                userCredentials.setPassword(password, password)
                this.model.onSignUpButtonPressed()
            }
            else ->
            {
                // Enabling comes before marking idle, which leaves the button pressable again.
                this.model.createAccountButtonModel.markEnabled(true)
                this.model.createAccountButtonModel.markIdle()
            }
        }
    }
}
