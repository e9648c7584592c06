/*
 * Refreshes the main fragment's live-spaces display when live-space events arrive, and updates its
 * notification view for notification events. The notification update passes on the event's force
 * flag. Events of any other type are ignored.
 */
package wg

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent

class MainFragmentLiveEventHandler(val fragment: MainFragment) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        when (event) {
            is GlobalLiveSpacesRefreshedEvent -> {
                // Only the refreshed event also marks the live-spaces model dirty. Its branch
                // comes first, so it wins if an event would also match the next branch.
                fragment.refreshLiveSpaces()
                fragment.liveSpacesComponent.model.markDirty()
            }
            is GlobalLiveSpacesEvent, is LiveSpacePipModeUpdatedEvent -> fragment.refreshLiveSpaces()
            is NotificationUpdateEvent -> fragment.updateNotificationView(event.forceUpdateView)
        }
    }
}
