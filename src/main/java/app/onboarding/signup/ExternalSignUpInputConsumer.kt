/*
 * Reacts to value changes from edit fields on the sign-up form, with kind choosing how. Kinds 0, 1
 * and 2 take a Boolean value and re-enable the create account button whatever that value is. Other
 * kinds take the password text and run submitDelay only when it differs from lastCheckedPassword.
 */
package app.onboarding.signup

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

class ExternalSignUpInputConsumer(
    val model: ExternalSignUpFragmentModel,
    private val kind: Int,
) : MNBiConsumer<Any?, Any?>, Serializable
{
    override fun accept(editModel: Any?, value: Any?)
    {
        when (this.kind)
        {
            0 ->
            {
                // These casts only check types: null passes, and a non-EditModel or non-Boolean
                // argument throws ClassCastException.
                editModel as EditModel?
                value as Boolean?
                this.model.createAccountButtonModel.markEnabled(true)
            }
            1 ->
            {
                editModel as EditModel?
                value as Boolean?
                this.model.createAccountButtonModel.markEnabled(true)
            }
            2 ->
            {
                editModel as EditModel?
                value as Boolean?
                this.model.createAccountButtonModel.markEnabled(true)
            }
            else ->
            {
                // A null password differs from any non-null lastCheckedPassword, so it also runs
                // submitDelay.
                editModel as EditModel?
                if ((value as String?) != this.model.lastCheckedPassword) model.submitDelay.run()
            }
        }
    }
}
