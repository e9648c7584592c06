package app.dialogs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable

/**
 * Runs when the error dialog of the forgot-password sending screen is dismissed (case 1): the
 * request failed, so the flow steps back to the prompt.
 */
class ErrorDismissAction(
    val fragment: ExternalForgotPasswordSendingFragment,
    val case: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        fragment.strategy.goBack()
    }
}
