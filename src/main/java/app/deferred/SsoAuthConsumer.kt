/*
 * Handles sign-up taps, SSO failures and authorization results for the SSO screen, with the case
 * fixed by the kind given at construction. Sign-up with the internal browser calls
 * AppSession.authorizeSso with SsoAuthRunnable kind 1 and this class at kind 2. SsoAuthRunnable
 * kind 1 then starts user authorization with this class at kind 4, while SsoAuthRunnable kind 0
 * does the same with kind 3. Kinds 1 and 3 reset the sign-in button, and kinds 2 and 4 reset the
 * sign-up button.
 */
package app.deferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import unnamed.SharedUtils
import java.io.Serializable

// kind 0: sign up click; 1 and 2: SSO errors; 3 and above: authorization results
class SsoAuthConsumer<T : Any>(val model: ExternalSSOAuthFragmentModel, val kind: Int): MNConsumer<T>, Serializable {

    /**
     * Each branch casts the argument to the type its kind expects; a value of another type throws
     * ClassCastException.
     */
    override fun acceptThrows(void: T) {
        when (kind) {
            0 -> {
                void as ButtonModel
                Timber.d("Sign Up Button Clicked")
                // With the internal browser, authorization results come back through
                // SsoAuthRunnable kind 1 and this class at kind 2; the external browser path gets
                // no callback here.
                if (Network.intermediate().ssoUseInternalBrowser) {
                    Timber.d("Launching Internal Sign Up UI for SSO...")
                    AppSession.authorizeSso(
                        ExternalOnboarding.userCredentials,
                        MNString.fromStringRes(R.string.sign_up),
                        Network.intermediate().ssoRegistrationUrl,
                        SsoAuthRunnable(model, 1),
                        SsoAuthConsumer(model, 2)
                    )
                }
                else {
                    Timber.d("Launching External Sign Up UI for SSO...")
                    AppUtil.launchBrowser(Network.intermediate().ssoRegistrationUrl)
                }
            }
            1 -> {
                // The error kinds make their button idle first and then log and show the error;
                // both kinds write the same log text.
                val error = void as CommandError
                model.signInButtonModel.markIdle()
                Timber.w(SharedUtils.appendString("SSO Sign In Failed: ", error.message))
                DialogUtil.showError(error)
            }
            2 -> {
                val error = void as CommandError
                model.signUpButtonModel.markIdle()
                Timber.w(SharedUtils.appendString("SSO Sign In Failed: ", error.message))
                DialogUtil.showError(error)
            }
            3 -> {
                // The button is made idle in every case. On success the screen moves forward; on
                // failure the original error is shown and the screen steps back.
                val result = void as AppSessionResult
                model.signInButtonModel.markIdle()
                if (result.isSuccess) {
                    model.goForward()
                }
                else {
                    DialogUtil.showError(result.originalError)
                    model.goBack()
                }
            }
            else -> {
                // Every kind from 4 upward lands here, so it mirrors kind 3 but resets the sign-up
                // button.
                val result = void as AppSessionResult
                model.signUpButtonModel.markIdle()
                if (result.isSuccess) {
                    model.goForward()
                }
                else {
                    DialogUtil.showError(result.originalError)
                    model.goBack()
                }
            }
        }
    }
}
