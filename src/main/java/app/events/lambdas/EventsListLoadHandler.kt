/*
 * Handles a loaded page of events for an events list. It records whether more pages may follow and
 * passes the page's items to onSuccess through MNCallback.safeInvoke. Case 0 does only that. Other
 * indices first check for an upcoming list with no body items, and in that case clear the space's
 * new-event markers and check for live events.
 */
package app.events.lambdas

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.features.events.screens.EventsList

import java.io.Serializable

class EventsListLoadHandler(private val list: EventsList, private val onSuccess: MNConsumer<Any?>, private val caseIndex: Int) : MNConsumer<Any>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(o: Any) {
        when (caseIndex) {
            0 -> {
                val result = o as ListData<*>
                // A non-empty page keeps pagination open, and an empty page ends it.
                list.morePagesAvailable = result.isNotEmpty()
                MNCallback.safeInvoke(onSuccess, result.items)
            }
            else -> {
                // The cast runs first, so a value of the wrong type throws before any markers are
                // cleared.
                val result = o as ListData<*>
                // An empty upcoming list clears the new-event markers and re-checks live events
                if (list.type == "upcoming" && list.getBodyItemsCount() == 0) {
                    // The space is looked up again by id, and both feature calls act on the
                    // result.
                    val space = OwnableSpace.get(list.space.id)
                    space.eventFeature.clearNewEvents()
                    space.eventFeature.checkForLiveEvents()
                }
                list.morePagesAvailable = result.isNotEmpty()
                MNCallback.safeInvoke(onSuccess, result.items)
            }
        }
    }
}
