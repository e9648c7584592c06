/*
 * Puts one NetworkUpdatedEvent on the listener's event bus; send is a suspend function, so callers
 * need a coroutine.
 */
package app.network.sync

import com.syrino.android.features.network.events.NetworkUpdatedEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener

class NetworkUpdateSender(
    private val listener: NetworkPusherEventListener,
)
{
    suspend fun send() {
        listener.eventBus.send(NetworkUpdatedEvent)
    }
}
