/*
 * Handles user callbacks from the event info card for an EventInfoComposite, one branch per
 * taskType, mostly by delegating to the holder's event.
 */
package app.event.rsvp

import com.syrino.android.app.callbacks.MNConsumer
import app.deferred2.TargetedAction
import app.pelnorel.actions.CallbackConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.ViewImageDialog

import java.io.Serializable

class EventInfoConsumer(
	val holder: EventInfoComposite
, val taskType: Int): MNConsumer<Any>, Serializable {

	// taskType selects which of the composite's callbacks this instance performs
	override fun acceptThrows(`object`: Any) {
		when (taskType) {
			0 -> ViewImageDialog.createUsingUrl(holder.event.headerImageUrl).show()
			1 -> {
				// Unlike taskType 6, this branch does nothing while the model is in detail mode.
				if (!holder.model.isDetailMode) holder.event.addToCalendar(holder)
			}
			// The accepted object must be a LegacyButtonModel; it is marked busy before the titled
			// action runs, and the same button is handed to IdleButtonAction.
			2 -> {
				(`object` as LegacyButtonModel).markBusy()
				holder.createActionWithTitle(IdleButtonAction(`object`, 0)).action.run()
			}
			// Branches 3 and 4 make the same call, answering the RSVP with NONE.
			3 -> holder.event.handleRsvpClick(holder, RsvpResponse.NONE, TargetedAction(holder, 6), CallbackConsumer(8))
			4 -> holder.event.handleRsvpClick(holder, RsvpResponse.NONE, TargetedAction(holder, 6), CallbackConsumer(8))
			5 -> AppUtil.launchMap(holder.event.googleMapAddress)
			6 -> holder.event.addToCalendar(holder)
			else -> holder.model.onSeeAllClick?.invoke()
		}
	}
}
