/*
 * Runs the follow-up step of social sign-in, and mode decides what target is. Mode 0 treats it as
 * the social auth screen model, and any other mode treats it as a full-screen dialog to dismiss.
 */
package app.onboarding3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

class SocialAuthAction(
    private val target: Any,
    private val followCompletion: Boolean,
    private val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                val model = target as BaseExternalSocialAuthFragmentModel
                // Only a member with followCompletion set starts membership validation, and its
                // result goes to a mode-1 consumer that expects a Boolean.
                if (User.current().isMember && followCompletion) {
                    App.beginMembershipValidation(model.handler, SocialAuthResultConsumer(model, 1))
                } else {
                    model.goForward()
                }
            }
            else -> {
                val dialog = target as FullScreenContainerDialog
                FullScreenContainerDialog.dismissWithViewsRemoved(dialog, followCompletion)
            }
        }
    }
}
