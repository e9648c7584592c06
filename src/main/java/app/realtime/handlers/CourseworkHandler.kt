package app.realtime.handlers

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent

/**
 * Announces new coursework for the update's space so listeners can refresh it.
 */
internal class CourseworkHandler(
    private val event: UserActivityEvent,
    private val data: FeedUpdateData
) {
    suspend fun dispatch() {
        event.bus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
