package app.realtime.handlers

import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.content.posts.events.PostUpdatedEvent

/**
 * Wraps feed update data in a PostUpdatedEvent and sends it on the originating event's bus.
 */
internal class PostUpdateHandler(
    private val event: PostActivityEvent,
    private val data: FeedUpdateData,
) {
    suspend fun dispatch() {
        event.bus.send(PostUpdatedEvent(data))
    }
}
