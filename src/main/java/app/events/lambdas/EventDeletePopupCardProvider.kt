/*
 * Supplies one value for the event delete popup, picked by caseIndex.
 */
package app.events.lambdas

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.models.EventCard

class EventDeletePopupCardProvider(
    private val popup: EventDeletePopup,
    private val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Case 0 reads the card argument, with a card built from empty feed data as the
            // default; any other index returns the event of the popup's card.
            0 -> popup.getArgumentSafe("card", EventCard(FeedData()))
            else -> popup.card.event
        }
    }
}
