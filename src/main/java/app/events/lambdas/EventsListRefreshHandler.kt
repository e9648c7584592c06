/*
 * Reacts to a refresh signal for an events list. Case 0 refreshes at once and clears
 * refreshNeeded. Any other index only sets refreshNeeded.
 */
package app.events.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventsList

import java.io.Serializable

class EventsListRefreshHandler(private val list: EventsList, private val caseIndex: Int) : MNConsumer<Any>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(o: Any) {
        when (caseIndex) {
            0 -> {
                list.refreshList()
                // The flag is cleared only after refreshList returns, so a refresh that throws
                // leaves it set as before.
                list.refreshNeeded = false
            }
            else -> {
                list.refreshNeeded = true
            }
        }
    }
}
