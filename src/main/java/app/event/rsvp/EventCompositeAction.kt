/*
 * Runs one of an EventComposite's follow-up steps through MNAction's runThrows entry point, chosen
 * by the taskType fixed at construction.
 */
package app.event.rsvp

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

class EventCompositeAction(
   val holder: EventComposite,
   val taskType: Int
): MNAction, Serializable {

	// taskType selects which of the composite's actions this instance performs
	override fun runThrows() {
		when (taskType) {
			0 -> holder.showRecurringCalendar()
			1 -> holder.model.onWebViewWindowLoaded?.run()
			else -> {
				// Any taskType other than 0 or 1, negatives included, lands here: the card model
				// is notified first, then the loading dialog closes.
				holder.model.cardModel.notifyChange()
				LoadingDialog.close()
			}
		}
	}
}
