/*
 * Acts both as the continue button's tap handler, which submits the finish-account form, and as a
 * CommandError handler. The error handler clears the continue button's busy state and shows an
 * error dialog.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

// kind 0: continue click; any other kind: submit error
class FinishAccountActionConsumer(val model: ExternalSSOFinishAccountCreationFragmentModel, val kind: Int): MNConsumer<Any>, Serializable {

    override fun acceptThrows(model: Any) {
        when (kind) {
            0 -> {
                model as ButtonModel
                this.model.submit()
            }
            else -> {
                val error = model as CommandError
                // The busy state is cleared before the dialog is shown, so the button can be
                // pressed again once the error is dismissed.
                this.model.continueButtonModel.markBusy(false)
                DialogHelper.showErrorDialog(error)
            }
        }
    }
}
