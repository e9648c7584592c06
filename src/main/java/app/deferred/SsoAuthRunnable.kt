/*
 * Action callbacks for the SSO screen. Kinds 0 and 1 run once SSO is authenticated and start user
 * authorization, each wiring a result consumer and an action of this class for its own button.
 * Kinds 2 and 3 only make the sign-in or sign-up button idle.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import timber.log.Timber
import java.io.Serializable

class SsoAuthRunnable(val model: ExternalSSOAuthFragmentModel, val kind: Int): MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("SSO Authenticated!")
                // Kind 0 pairs SsoAuthConsumer kind 3 with this class at kind 2, and both act on
                // the sign-in button.
                model.performUserAuthorization(
                    false,
                    SsoAuthConsumer(model, 3),
                    SsoAuthRunnable(model, 2)
                )
            }
            1 -> {
                Timber.d("SSO Authenticated!")
                // Kind 1 pairs SsoAuthConsumer kind 4 with this class at kind 3, and both act on
                // the sign-up button.
                model.performUserAuthorization(
                    false,
                    SsoAuthConsumer(model, 4),
                    SsoAuthRunnable(model, 3)
                )
            }
            2 -> {
                model.signInButtonModel.markIdle()
            }
            else -> {
                model.signUpButtonModel.markIdle()
            }
        }
    }
}
