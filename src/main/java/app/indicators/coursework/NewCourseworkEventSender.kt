package app.indicators.coursework

import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener

/**
 * Sends a new coursework event for the payload's space on the listener's event bus.
 */
class NewCourseworkEventSender(
    private val listener: CoursesPusherEventListener,
    private val data: NewCourseworkEventData
) {
    suspend fun send() {
        // Subscribers on the listener's bus get just the space id of the new coursework.
        listener.eventBus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
