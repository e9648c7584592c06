/*
 * Gives the message-all popup one argument-based value per caseIndex. These are the event card,
 * two recurring flags, the message reason (default 0) and the preselected RSVP options. Each value
 * has a default for when its argument is missing.
 */
package app.events.lambdas

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard

import java.util.ArrayList

class EventMessageAllPopupArgumentProvider(
    private val popup: EventMessageAllPopup,
    private val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> popup.getArgumentSafe("card", EventCard(FeedData()))
            // Cases 1 and 2 share checkRecurring, which switches on caseIndex again to tell them
            // apart.
            1 -> checkRecurring()
            2 -> checkRecurring()
            3 -> popup.getArgumentSafe<Int>("message_reason", 0)
            else -> {
                popup.getArgumentSafe<ArrayList<RsvpResponse>>(
                    "preselected_options",
                    EventMessageAllPopup.DEFAULT_PRESELECTED_OPTIONS
                )
            }
        }
    }

    /**
     * Case 1 is true only when instance_only is true and the event recurs. Every other index is
     * true when the event recurs and the popup's instanceOnly is false.
     */
    private fun checkRecurring(): Boolean {
        return when (caseIndex) {
            1 ->
                popup.getArgumentSafe<Boolean>("instance_only", false)!! && popup.event.isRecurring

            else ->
                popup.event.isRecurring && !popup.instanceOnly
        }
    }
}
