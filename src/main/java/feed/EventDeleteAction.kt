/*
 * Serializable callback for deleting an event card: index 0 is the single-event path, and other
 * indexes remove the card from the feed and then run the held delete action.
 */
package feed

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import java.io.Serializable
import timber.log.Timber

class EventDeleteAction(val card: EventCard, val onDelete: MNAction, val actionIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (actionIndex) {
            0 -> {
                Timber.d("Delete Single Event Selected")
                // When only the creator RSVPs, the delete action runs directly; otherwise a
                // message-all popup for deletion is shown.
                if (card.event.creatorOnlyRsvp) {
                    onDelete.run()
                } else {
                    EventMessageAllPopup.createForDelete(card, true).show()
                }
            }
            else -> {
                Feed.removeCard(card)
                MNCallback.safeInvoke(onDelete)
            }
        }
    }
}
