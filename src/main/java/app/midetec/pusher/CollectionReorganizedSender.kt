/*
 * Builds a SolmeBexCollectionReorganizedEvent from the collection id and position map of the held
 * event data, then sends it on the listener's event bus when invoked.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.SolmeBexCollectionReorganizedEvent
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener

class CollectionReorganizedSender(
    private val listener: SolmeBexCollectionPusherEventListener,
    private val data: CollectionReorganizedEventData
) {
    suspend operator fun invoke() {
        val event = SolmeBexCollectionReorganizedEvent(data.collectionId, data.positionMap)
        listener.eventBus.send(event)
    }
}
