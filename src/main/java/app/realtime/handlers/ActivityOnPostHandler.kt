package app.realtime.handlers

import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.features.content.posts.events.ActivityOnPostEvent

/**
 * Forwards a realtime post-activity payload unchanged to the event's bus as an
 * ActivityOnPostEvent.
 */
internal class ActivityOnPostHandler(
    private val event: ActivityOnPostRealtimeEvent,
    private val data: ActivityOnPostData
) {
    /**
     * Suspends until the bus accepts the event.
     */
    suspend fun dispatch() {
        event.bus.send(ActivityOnPostEvent(data))
    }
}
