/*
 * Serves as a click callback that takes a TextModel and ignores it, forwarding to the holder's
 * onCardClicked so that clicking the text acts the same as tapping the card.
 */
package app.event.rsvp

import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.components.TextModel

class EventCompositeClickListener(
   val holder: EventComposite,
   val taskType: Int
): (TextModel) -> Unit {

	// Every taskType ends in the same card click
	override fun invoke(textModel: TextModel) {
		when (taskType) {
			0 -> {
				when(taskType) {
					0 -> holder.onCardClicked()
					else -> holder.onCardClicked()
				}
			}
			else -> {
				when(taskType) {
					0 -> holder.onCardClicked()
					else -> holder.onCardClicked()
				}
			}
		}
	}
}
