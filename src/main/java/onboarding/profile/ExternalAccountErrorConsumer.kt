/*
 * A one-argument callback that picks one of three reactions on the account management model by
 * variant: start the delete-account strategy, submit again, or handle a command error.
 */
package onboarding.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

class ExternalAccountErrorConsumer(
    val model: ExternalAccountManagementFragmentModel,
    val variant: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(input: Any?) {
        when (variant) {
            0 -> {
                model.beginStrategy(ExternalOnboardingStrategy.DELETE_ACCOUNT)
            }
            1 -> {
                model.submit()
            }
            else -> {
                // Any variant other than 0 or 1 expects a CommandError; input of another type
                // fails here with ClassCastException.
                val commandError = input as CommandError
                // The busy state is cleared before the dialog opens, so the button does not stay
                // busy behind the error.
                model.submitButton.markBusy(false)
                DialogHelper.showErrorDialog(commandError)
            }
        }
    }
}
