/*
 * Handles a failed command for the message-all popup. The received CommandError sets the bound
 * button back to idle and is then shown in an error dialog.
 */
package app.events.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class EventMessageAllPopupErrorHandler(
    private val popup: EventMessageAllPopup,
    private val buttonModel: LegacyButtonModel,
    private val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        // Both branches run the same steps, so caseIndex does not change the outcome.
        when (caseIndex) {
            0 -> {
                // A value that is not a CommandError throws ClassCastException before the button
                // is reset, so the button stays busy.
                val error = o as CommandError
                buttonModel.markIdle()
                DialogUtil.showError(error)
            }
            else -> {
                val error = o as CommandError
                buttonModel.markIdle()
                DialogUtil.showError(error)
            }
        }
    }
}
