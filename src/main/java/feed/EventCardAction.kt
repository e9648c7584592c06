/*
 * Serializable callback for an event card: index 0 logs and shows the delete popup for the card,
 * and any other index logs and navigates to the card's post view.
 */
package feed

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import java.io.Serializable
import timber.log.Timber

class EventCardAction(val card: EventCard, val actionIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (actionIndex) {
            0 -> {
                Timber.d("Delete All Events Selected")
                EventDeletePopup.create(card).show()
            }
            else -> {
                Timber.d("View Event Selected")
                // A fresh builder is created on each run and carries only this card.
                PostNavigationBuilder().withPostCard(card).go()
            }
        }
    }
}
