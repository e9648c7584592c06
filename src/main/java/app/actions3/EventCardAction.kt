/*
 * Runs one of two event actions chosen by mode, casting target and extra to the types that mode
 * needs. In mode 0, target is an EventCard and extra a consumer: it opens the filtered calendar
 * web UI for the card's event and passes the returned result id to the consumer. In every other
 * mode, target is an RsvpMembersList and extra an action: it reapplies the card's instance index,
 * notifies the fragment's listener, refreshes the list and then runs the action.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import timber.log.Timber
import java.io.Serializable

class EventCardAction(
    val target: Any,
    val extra: Serializable,
    val mode: Int
    ):MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                // These casts throw if target or extra do not match the mode they were paired
                // with.
                val eventCard = target as EventCard
                val callback = extra as MNConsumer<Any?>
                Timber.d("View Filtered Calendar Selected")


                val resultId = WebUiNavigator.inNetwork().filteredCalendar(eventCard.event).show()
                Timber.d("Launching Web UI with New Result ID: $resultId")

                MNCallback.safeInvoke(callback, resultId)

            }
            else -> {
                val fragment = target as RsvpMembersList
                val callback = extra as MNAction
                // The index passed in is the card's current one, so the fragment reapplies its own
                // index before its listener and the list are updated.
                fragment.updateInstance(fragment.card.instanceIndex)
                MNCallback.safeInvoke(fragment.onInstanceIndexChanged, fragment.card.instanceIndex)
                fragment.refreshList()
                MNCallback.safeInvoke(callback)
            }
        }
    }
}
