/*
 * Wraps the held space in a SpaceUpdatedEvent and sends it on the listener's event bus when
 * invoked; SolmeBexRefreshAction launches it as its final step.
 */
package app.midetec.pusher

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener

class SpaceUpdatedSender(
    private val switch: SolmeBexPusherEventListener,
    val space: SolmeBex
) {
    suspend operator fun invoke() {
        val event = SpaceUpdatedEvent(space)
        var eventBus = switch.eventBus
        eventBus.send(event)
        }
}
