package linkedinauth

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import app.deferred.SwitchConsumer

/**
 * Like GoogleAuthAction for LinkedIn: 0 starts the authorization, 1 cancels and goes back, any
 * other value finishes after sign-in. A failed authorization frees the screen, shows the error and goes back (SwitchConsumer 13).
 */
class LinkedInAuthAction(
    private val model: ExternalLinkedInAuthFragmentModel,
    private val variant: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (variant) {
            0 -> AppSession.authorizeLinkedIn(
                ExternalOnboarding.userCredentials,
                LinkedInAuthAction(model, 2),
                SwitchConsumer(model, 13),
            )
            1 -> {
                model.authorizationPending = false
                model.strategy.goBack()
            }
            else -> model.performPostSocialAuth()
        }
    }
}
