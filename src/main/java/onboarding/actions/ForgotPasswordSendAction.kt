/*
 * Schedules the sending sequence for the forgot-password fragment: with mode 0 the first step
 * fires after 2000 ms and chains a second 2000 ms step, so the flow advances about four seconds
 * after the action runs.
 */
package onboarding.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable

class ForgotPasswordSendAction(
    private val fragment: ExternalForgotPasswordSendingFragment,
    private val mode: Int): MNAction, Serializable
{
    override fun runThrows() {
        // Mode 0 starts the sending animation, any other value goes back
        when (mode) {
            0 -> {
                val action = ForgotPasswordDelayedAction(fragment, 0)
                fragment.runWithDelay(action, 2000L)
            }
            else -> fragment.strategy.goBack()
        }
    }
}
