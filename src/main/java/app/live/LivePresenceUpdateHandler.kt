/*
 * Keeps the participant list adapter in step with live presence events and ignores every other
 * event type. While the search term is non-blank, add, remove and refresh events make no adapter
 * call. A change of search term always redraws the whole list.
 */
package app.live

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemRemovedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment

class LivePresenceUpdateHandler(
    private val fragment: LiveSpaceParticipantsFragment
) {
    fun handle(event: Event) {
        if(event !is LiveSpacePresenceEvent) {
            return
        }

        // A term made only of whitespace counts as no search, so updates pass through as usual.
        val inSearchMode = fragment.broadcast.liveSpace.participantPresence.searchTerm.isNotBlank()

        when(event) {
            is LiveSpacePresenceItemsAddedEvent -> if(!inSearchMode) {
                // For example, startIndex 5 with count 3 notifies positions 5 to 7.
                fragment.adapter?.notifyItemRangeInserted(event.startIndex, event.count)
            }
            is LiveSpacePresenceItemRemovedEvent -> if(!inSearchMode) {
                fragment.adapter?.notifyItemRemoved(event.index)
            }
            is LiveSpacePresenceRefreshedEvent -> if(!inSearchMode) {
                fragment.adapter?.notifyDataSetChanged()
            }
            is LiveSpacePresenceSearchTermUpdatedEvent -> {
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
