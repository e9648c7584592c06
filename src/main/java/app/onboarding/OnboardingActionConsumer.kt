/*
 * Routes clicks on the pending-approval alert to its fragment model. Each instance serves one
 * clickable element, fixed by kind when it is built, so one class covers both targets.
 */
package app.onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalFragmentModel

import java.io.Serializable

// kind 0 handles the main button, any other kind the "signed in as" row.
class OnboardingActionConsumer(
    private val model: ExternalAlertPendingApprovalFragmentModel,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException on anything other than a ButtonModel, before
                // goForward runs.
                val button: ButtonModel = o as ButtonModel
                model.goForward()
            }
            else -> {
                val signedInAs: ExternalSignedInAsModel = o as ExternalSignedInAsModel
                // The row starts the account-management strategy instead of moving forward.
                model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
        }
    }
}
