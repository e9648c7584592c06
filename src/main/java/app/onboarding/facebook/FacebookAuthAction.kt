package app.onboarding.facebook

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import app.deferred.SwitchConsumer
import java.io.Serializable

/**
 * Actions of the external Facebook authentication screen, selected by [kind]:
 * 0 starts the authorization, 1 cancels it and goes back, any other value
 * continues after a successful social authentication.
 */
class FacebookAuthAction(
    private val model: ExternalFacebookAuthFragmentModel,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                // Success re-enters this action with kind 2, so it falls through to the
                // post-authentication step; failure is handed to switch 11 on the model.
                AppSession.authorizeFacebook(
                    ExternalOnboarding.userCredentials,
                    FacebookAuthAction(model, 2),
                    SwitchConsumer(model, 11),
                )
            }
            1 -> {
                // The pending flag is cleared before going back, so a later start is not blocked
                // by a stale authorization.
                model.authorizationPending = false
                model.strategy.goBack()
            }
            else -> model.performPostSocialAuth()
        }
    }
}
