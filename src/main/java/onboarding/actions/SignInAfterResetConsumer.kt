/*
 * Reacts to a button press on the password-sent alert by signing in with the credentials gathered
 * during external onboarding. The sign-in call takes the model's handler and reports back through
 * a result consumer: success moves the onboarding strategy forward, while failure shows an info
 * dialog built from the magic-link error strings.
 */
package onboarding.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class SignInAfterResetConsumer(
        private val model: ExternalAlertPasswordSentFragmentModel
) : MNConsumer<ButtonModel>, Serializable
{
    override fun acceptThrows(value: ButtonModel) {
        val callback = MNConsumer<AppSessionResult> { result ->
            if (result.isSuccess) {
                model.strategy.goForward()
            }
            else {
                val title = MNString.fromStringRes(R.string.send_magic_link_error_title)
                val message = MNString.fromStringRes(R.string.send_magic_link_error_message)
                DialogUtil.showInfo(title, message)
            }
        }

        // The credentials are read each time the button is pressed, not when the consumer is
        // built.
        val credentials = ExternalOnboarding.userCredentials
        AppSession.intermediateSignIn(model.handler, credentials, callback)
    }
}
