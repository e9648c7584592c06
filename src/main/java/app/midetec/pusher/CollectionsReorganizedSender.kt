/*
 * Sends a SolmeBexCollectionsReorganized event, built from an untyped map, on the listener's event
 * bus when invoked.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.SolmeBexCollectionsReorganized
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener

class CollectionsReorganizedSender(
    private val listener: SolmeBexCollectionPusherEventListener,
    private val map: Map<*, *>
) {
    suspend operator fun invoke() {
        // The cast is unchecked, so wrong key or value types show up only when entries are later
        // read as Long and Int.
        @Suppress("UNCHECKED_CAST")
        val event = SolmeBexCollectionsReorganized(map as Map<Long, Int>)
        listener.eventBus.send(event)
    }
}
