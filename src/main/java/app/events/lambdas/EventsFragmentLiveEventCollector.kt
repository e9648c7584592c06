/*
 * Filters events for the events fragment: only a GlobalLiveSpacesEvent refreshes the title
 * actions, and all other events are ignored.
 */
package app.events.lambdas

import com.syrino.android.app.events.Event
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

class EventsFragmentLiveEventCollector(
    private val fragment: EventsFragment
) {
    suspend fun collect(event: Event) {
        if (event is GlobalLiveSpacesEvent) {
            fragment.updateTitleActions()
        }
    }
}
