/*
 * When invoked, sends a UserLeftSpaceEvent that carries only the space id of the held leave data
 * on the listener's event bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener

class UserLeftSender(
    private val listener: SolmeBexPusherEventListener,
    private val data: UserLeftSpaceEventData
) {
    suspend operator fun invoke() {
        val event = UserLeftSpaceEvent(data.spaceId)
        listener.eventBus.send(event)
    }
}
