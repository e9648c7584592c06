package app.realtime.handlers

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.features.user.api.UserUpdatedEvent

/**
 * Signals that the current user changed; the event carries no data.
 */
internal class UserUpdateHandler(
    private val event: UserActivityEvent
) {
    suspend fun dispatch() {
        event.bus.send(UserUpdatedEvent())
    }
}
