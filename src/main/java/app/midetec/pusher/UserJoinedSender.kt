/*
 * When invoked, sends a UserJoinedSpaceEvent that carries only the space id of the held join data
 * on the listener's event bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener

class UserJoinedSender(
    private val listener: SolmeBexPusherEventListener,
    private val data: UserJoinedSpaceEventData
) {
    suspend operator fun invoke() {
        val event = UserJoinedSpaceEvent(data.spaceId)
        listener.eventBus.send(event)
    }
}
