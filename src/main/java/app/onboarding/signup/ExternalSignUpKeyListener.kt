/*
 * Handles keyboard editor actions on the sign-up fields, moving focus down the form and submitting
 * at the end. Kinds 0, 1 and 2 answer the next action by focusing last name, email and password.
 * Any other kind answers the done action by calling validateAndSubmit with a kind 1
 * ExternalSignUpAction. Returning true marks the action as handled, and false leaves it to default
 * handling.
 */
package app.onboarding.signup

import android.view.KeyEvent
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel

class ExternalSignUpKeyListener(
    val model: ExternalSignUpFragmentModel,
    private val kind: Int,
) : MNTriResponder<Any, Any?, Any?, Any?>
{
    // Action id 5 is the IME "next" action, 6 is the IME "done" action
    override fun accept(editModel: Any?, actionId: Any?, event: Any?): Any
    {
        when (this.kind)
        {
            // A null or non-next actionId returns false and leaves focus where it is.
            0 ->
            {
                // The casts check argument types only; editModel and event are not otherwise used.
                editModel as EditModel?
                return if ((actionId as Int?) != 5) false
                else
                {
                    event as KeyEvent?
                    this.model.lastName.requestFocus()
                    true
                }
            }
            1 ->
            {
                editModel as EditModel?
                return if ((actionId as Int?) != 5) false
                else
                {
                    event as KeyEvent?
                    this.model.emailModel.requestFocus()
                    true
                }
            }
            2 ->
            {
                editModel as EditModel?
                return if ((actionId as Int?) != 5) false
                else
                {
                    event as KeyEvent?
                    this.model.passwordModel.requestFocus()
                    true
                }
            }
            else ->
            {
                // Only the done action submits here. A next action on the last field returns
                // false.
                editModel as EditModel?
                return if ((actionId as Int?) != 6) false
                else
                {
                    // The kind 1 action runs the strict privacy check before the kind 2 step
                    // copies the credentials and signs up.
                    event as KeyEvent?
                    this.model.validateAndSubmit(ExternalSignUpAction(this.model, 1))
                    true
                }
            }
        }
    }
}
