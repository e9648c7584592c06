package app.onboarding.signup

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

/**
 * Kinds 0 to 2 re-enable the create account button on any input change; any other kind watches the
 * password text.
 */
class ExternalSignUpInputConsumer(
    val model: ExternalSignUpFragmentModel,
    private val kind: Int,
) : MNBiConsumer<Any?, Any?>, Serializable
{
    override fun accept(p1: Any?, p2: Any?)
    {
        when (this.kind)
        {
            0 ->
            {
                p1 as EditModel?
                p2 as Boolean?
                this.model.createAccountButtonModel.markEnabled(true)
            }
            1 ->
            {
                p1 as EditModel?
                p2 as Boolean?
                this.model.createAccountButtonModel.markEnabled(true)
            }
            2 ->
            {
                p1 as EditModel?
                p2 as Boolean?
                this.model.createAccountButtonModel.markEnabled(true)
            }
            else ->
            {
                p1 as EditModel?
                if ((p2 as String?) != this.model.lastCheckedPassword) model.submitDelay.run()
            }
        }
    }
}
