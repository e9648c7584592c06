/*
 * Turns realtime collection events into changes on the shared Network and matching events on
 * eventBus. parseAndProcess picks a branch by event name, deserializes the JSON into that branch's
 * payload type, applies it to network, then sends an event. A payload that deserializes to null
 * does nothing in any branch. The create and reorder branches send from a coroutine launched on
 * scope after the network change has already run; the update and delete branches call send
 * directly.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.midetec.SolmeBexCollectionImpl
import com.syrino.android.features.midetec.api.SolmeBexCollectionCreatedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionReorganizedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionsReorganizedEvent
import com.syrino.android.features.midetec.data.SolmeBexCollectionData
import com.syrino.android.features.midetec.data.PositionMapData
import com.syrino.android.features.midetec.data.pusher.CollectionDeletedData
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SolmeBexCollectionPusherEventListener(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    val network: Network,
    val repository: SpaceRepository<SolmeBex>
) : RealtimeEvent() {
    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            // The new collection starts with an empty list and is inserted into network before the
            // event is sent, so listeners of SolmeBexCollectionCreatedEvent find it already
            // present.
            Constants.CREATE_COLLECTION -> json
                .deserializeInto<SolmeBexCollectionData>()
                ?.run { SolmeBexCollectionImpl(this, emptyList()) }
                ?.let { collection ->
                    network.insertSolmeBexCollection(collection)

                    // Only the send runs in the launched coroutine, so parseAndProcess returns
                    // without waiting for it.
                    scope.launch {
                        eventBus.send(SolmeBexCollectionCreatedEvent(collection), scope)
                    }
                }
            // No event is sent when the payload fails to parse or updateSolmeBexCollection
            // returns null, since ?.also skips a null result.
            Constants.UPDATE_COLLECTION -> json
                .deserializeInto<CollectionUpdatedData>()
                ?.run { network.updateSolmeBexCollection(this) }
                ?.also { collection ->
                    eventBus.send(SolmeBexCollectionUpdatedEvent(collection), scope)
                }
            // The event carries whatever removeSolmeBexCollection returns for the collection id. A
            // null result sends no event.
            Constants.DELETE_COLLECTION ->  json
                .deserializeInto<CollectionDeletedData>()
                ?.run { network.removeSolmeBexCollection(collectionId) }
                ?.also { collection ->
                    eventBus.send(SolmeBexCollectionDeletedEvent(collection), scope)
                }
            // The payload reorders spaces inside one collection. The event carries only the
            // collection id, not the new positions.
            Constants.REORDER_SPACES -> json
                .deserializeInto<CollectionReorganizedEventData>()
                ?.also { event ->
                    network.reorderMideTec(event.collectionId, event.positionMap)

                    scope.launch {
                        eventBus.send(SolmeBexCollectionReorganizedEvent(event.collectionId), scope)
                    }
                }
            // positionMap may be null inside a parsed payload. In that case neither the reorder
            // nor the event happens.
            Constants.REORDER_COLLECTIONS -> json
                .deserializeInto<PositionMapData>()
                ?.let { data ->
                    data.positionMap?.also { positionMap ->
                        network.reorderSolmeBexCollections(positionMap)

                        scope.launch {
                            eventBus.send(SolmeBexCollectionsReorganizedEvent(positionMap), scope)
                        }
                    }
                }
        }
    }

    /**
     * These names match the when branches one for one. A name added to Constants needs both a
     * branch and an entry here.
     */
    override fun getEvents(): Array<String> = arrayOf (
        Constants.CREATE_COLLECTION,
        Constants.DELETE_COLLECTION,
        Constants.UPDATE_COLLECTION,
        Constants.REORDER_COLLECTIONS,
        Constants.REORDER_SPACES
    )

    object Constants {
        const val CREATE_COLLECTION = "create_collection"
        const val DELETE_COLLECTION = "delete_collection"
        const val UPDATE_COLLECTION = "update_collection"
        // The wire name differs from the constant name. This one reorders whole collections, while
        // REORDER_SPACES reorders spaces within one collection.
        const val REORDER_COLLECTIONS = "reorder_spaces_collections"
        const val REORDER_SPACES = "reorder_spaces"
    }
}
