/*
 * Routes each callback of the message-all popup to a popup method picked by caseIndex, so one
 * serializable class can stand in for several callbacks.
 */
package app.events.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

class EventMessageAllPopupActionHandler(
    private val popup: EventMessageAllPopup,
    private val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (caseIndex) {
            0 -> {
                popup.onCheckboxGroupChanged()
            }
            1 -> {
                // Cases 1 and 2 expect a LegacyButtonModel; any other value fails this cast with
                // ClassCastException.
                val model = o as LegacyButtonModel
                // Case 1 passes true and case 2 passes false, along with the tapped button.
                popup.onButtonClicked(true, model)
            }
            2 -> {
                val model = o as LegacyButtonModel
                popup.onButtonClicked(false, model)
            }
            else -> {
                // Request failed
                popup.requestInProgress = false
            }
        }
    }
}
