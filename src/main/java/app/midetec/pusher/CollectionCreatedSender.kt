/*
 * Wraps the held SolmeBexCollectionImpl in a SolmeBexCollectionCreatedEvent and sends it on the
 * listener's event bus each time the instance is invoked from a coroutine.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.SolmeBexCollectionImpl
import com.syrino.android.features.midetec.api.SolmeBexCollectionCreatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener

class CollectionCreatedSender(
    private val listener: SolmeBexCollectionPusherEventListener,
    private val impl: SolmeBexCollectionImpl
) {
    suspend operator fun invoke() {
        val event = SolmeBexCollectionCreatedEvent(impl)
        listener.eventBus.send(event)
    }
}
