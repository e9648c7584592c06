/*
 * Runs one of three steps of the Google sign-in flow in external onboarding, picked by variant.
 * Variant 0 starts authorization with the stored onboarding credentials. It passes a variant-2
 * instance of this class as the success action, so a successful sign-in leads on to
 * post-social-auth handling. Variant 1 clears the pending flag and steps back.
 */
package app.onboarding.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import app.deferred.SwitchConsumer
import java.io.Serializable

class GoogleAuthAction(
    private val model: ExternalGoogleAuthFragmentModel,
    private val variant: Int
) : MNAction,
    Serializable {
    override fun runThrows() {
        when (variant) {
            0 -> {
                AppSession.authorizeGoogle(
                    ExternalOnboarding.userCredentials,
                    GoogleAuthAction(model, 2),
                    SwitchConsumer(model, 12)
                )
            }

            1 -> {
                model.apply {
                    authorizationPending = false
                    strategy.goBack()
                }
            }

            else -> {
                // Any variant other than 0 and 1 lands here, including the 2 that variant 0
                // creates.
                model.performPostSocialAuth()
            }
        }
    }
}
