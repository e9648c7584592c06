/*
 * Applies realtime space events to the current user's roles, the shared Network and the
 * SpaceRepository. Join, leave, update, delete, feature tab reordering and moves between
 * collections are handled. parseAndProcess deserializes each payload by event name and drops most
 * payloads whose space type is not "SolmeBex". A bare return inside an also block exits
 * parseAndProcess itself, because also is inline. Depending on the branch, results are sent on
 * eventBus or handed to CollectionsFetchAction, UserLeftSender or SolmeBexUpdateHandler, each
 * given this listener.
 */
package com.syrino.android.features.midetec.presenters.network.pusher.events

import app.midetec.pusher.CollectionsFetchAction
import app.midetec.pusher.SolmeBexUpdateHandler
import app.midetec.pusher.UserLeftSender
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexMovedData
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.data.pusher.UserLeftSpaceEventData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SolmeBexPusherEventListener(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    val network: Network,
    val repository: SpaceRepository<SolmeBex>,
    val user: User
) : RealtimeEvent() {
    /**
     * Read from MBApplication.mainActivity on every access, so each refresh uses whichever
     * activity is current at that moment.
     */
    val subscriptionHandler: SubscriptionHandler
        get() = MBApplication.mainActivity

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            Constants.USER_JOIN -> json
                .deserializeInto<UserJoinedSpaceEventData>()
                ?.also { joinData ->
                    if (user.id != joinData.userId) return
                    // Like the user id check above, this return leaves parseAndProcess entirely.
                    // Only this user's joins to a SolmeBex go on.
                    if (joinData.spacetype != "SolmeBex") return

                    // The role is set through User.current(), whereas the id check above and the
                    // leave branch use the injected user.
                    User.current().toggleSolmeBexRole(joinData.spaceId, joinData.membership.role)

                    // An unknown or invalid space has the collections fetched, then raises
                    // UserJoinedSpaceEvent; a space already held is refreshed, then the user and
                    // the collections, so its data reflects the new membership.
                    when {
                        // The space counts as unknown when the repository lookup is not valid.
                        // Only then are collections fetched, in a coroutine on scope.
                        repository.get(joinData.spaceId).isNotValid() -> {
                            scope.launch {
                                CollectionsFetchAction(this@SolmeBexPusherEventListener, joinData)()
                            }
                        }
                        else -> SolmeBex.refresh(
                            subscriptionHandler,
                            joinData.spaceId,
                            onSuccess = { space -> SolmeBexUpdateHandler(this, 1).accept(space) },
                            onError = { /* failures are ignored */ }
                        )
                    }
                }
            Constants.USER_LEAVE -> json
                .deserializeInto<UserLeftSpaceEventData>()
                ?.also { leaveData ->
                    if (user.id != leaveData.userId) return
                    if (leaveData.spacetype != "SolmeBex") return

                    // All three roles are cleared before the space is removed from network. The
                    // leave is reported only after local state is updated.
                    user.toggleSolmeBexMember(leaveData.spaceId, false)
                    user.toggleSolmeBexModerator(leaveData.spaceId, false)
                    user.toggleSolmeBexHost(leaveData.spaceId, false)

                    network.removeSolmeBex(leaveData.spaceId)

                    scope.launch {
                        UserLeftSender(this@SolmeBexPusherEventListener, leaveData)()
                    }
                }
            // The repository lookup is cast to SolmeBex before the space type is checked, so the
            // cast runs for every update payload.
            Constants.UPDATED -> json
                .deserializeInto<SpaceUpdatedData>()
                ?.also { updateData ->
                    val hasEnabledSpace = (repository.get(updateData.spaceId) as SolmeBex)
                        .isValid()

                    // Only refresh spaces this client already knows about
                    val hasValidSpaceReference = hasEnabledSpace ||
                        network.hasSolmeBexInCollections(updateData.spaceId)

                    // The space must be a SolmeBex and known either as a valid repository entry or
                    // through network's collections. Otherwise the update is dropped without a
                    // refresh.
                    if (updateData.spaceType != "SolmeBex" || !hasValidSpaceReference) return

                    // Unlike the join branch, this refresh goes through the repository instance
                    // rather than SolmeBex.refresh.
                    repository.refresh(
                        subscriptionHandler, updateData.spaceId,
                        onSuccess = { space -> SolmeBexUpdateHandler(this, 0).accept(space) },
                        onError = { /* failures are ignored */ }
                    )
                }
            Constants.DELETED -> json
                .deserializeInto<SpaceDeletedData>()
                ?.also { deleteData ->
                    if (deleteData.spaceType != "SolmeBex") return

                    // There is no user id check here, so any SolmeBex deletion clears the injected
                    // user's roles for that space.
                    user.toggleSolmeBexMember(deleteData.spaceId, false)
                    user.toggleSolmeBexModerator(deleteData.spaceId, false)
                    user.toggleSolmeBexHost(deleteData.spaceId, false)

                    // The collection id and its space count from the payload are passed along so
                    // network can adjust that collection.
                    network.removeSolmeBex(deleteData.spaceId, deleteData.collectionId, deleteData.collectionSpaceCount)

                    // The space is removed from network and the repository before
                    // SpaceDeletedEvent goes out, so handlers no longer find it.
                    repository.remove(deleteData.spaceId)

                    eventBus.send(SpaceDeletedEvent(deleteData.spaceId), scope)
                }
            // Features are reordered either on a held, valid SolmeBex or on the network itself;
            // any other space type is ignored.
            Constants.REORDER_TAB_FEATURES -> json
                .deserializeInto<SolmeBexFeaturesReorderedData>()
                ?.also { data ->
                    when (data.spaceType) {
                        "SolmeBex" -> (repository[data.spaceId] as SolmeBex)
                            .takeIf { it.isValid() }
                            ?.apply { reorderFeatureTabs(data) }
                            ?.also { eventBus.send(OwnableSpaceFeaturesReorganizedEvent(it), scope) }

                        "Network" -> {
                            // When the payload names the network itself, its tabs are reordered
                            // and the event carries network as the reorganized space.
                            network.reorderFeatureTabs(data)
                            eventBus.send(OwnableSpaceFeaturesReorganizedEvent(network), scope)
                        }
                    }
                }
            // There is no space type check here. Network's collections are always updated, and the
            // held space is moved only if its repository entry is valid.
            Constants.SPACE_MOVED_COLLECTION -> json
                .deserializeInto<SolmeBexMovedData>()
                ?.also { moveData ->
                    network.updateSolmeBexCollection(moveData)

                    (repository.get(moveData.spaceId) as SolmeBex)
                        .takeIf { it.isValid() }
                        ?.updateCollection(moveData.newCollectionId)
                }
        }
    }

    /**
     * These names match the when branches one for one. A name added to Constants needs both a
     * branch and an entry here.
     */
    override fun getEvents(): Array<String> = arrayOf(
        Constants.SPACE_MOVED_COLLECTION,
        Constants.REORDER_TAB_FEATURES,
        Constants.UPDATED,
        Constants.DELETED,
        Constants.USER_JOIN,
        Constants.USER_LEAVE
    )

    object Constants {
        const val SPACE_MOVED_COLLECTION = "update_space_collection"
        const val REORDER_TAB_FEATURES = "reorder_navigation_tabs"
        // These two names are generic, so the payload's space type decides whether the event is
        // handled at all.
        const val DELETED = "deleted"
        const val UPDATED = "updated"
        const val USER_JOIN = "user_join"
        const val USER_LEAVE = "user_leave"
    }
}
