package app.course.progress

import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent

/**
 * Sends a TOC progress reset event for the payload's space on the event bus.
 */
class TocProgressResetSender(
    private val activityEvent: TocProgressResetActivityEvent,
    private val progressEvent: TocProgressResetEvent
) {
    suspend fun send() {
        // A new event is built from the space id alone, so only that id from the received event
        // reaches the event bus.
        activityEvent.eventBus.send(TocProgressResetEvent(progressEvent.spaceId))
    }
}
