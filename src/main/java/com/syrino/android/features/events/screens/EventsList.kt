/*
 * A paged list tab of event instances for one space and one list type, both read from the fragment
 * arguments. fetch chooses the source: "yours" loads the current user's member instances, "nearby"
 * first turns on and updates location and then loads space instances, and any other type loads
 * space instances of that type. Each request asks for 10 items after the index of the last loaded
 * item. morePagesAvailable drives canFetchMore and is restored by resetPagination. refreshNeeded
 * is raised by broadcasts and reported by needsRefresh. createListItem builds blank card
 * components that populateListItem fills in for each instance.
 */
package com.syrino.android.features.events.screens

import app.components.bindings.CaseDispatchLambda
import app.callbacks4.CallbackDispatcher
import app.events.lambdas.EventsListRefreshHandler
import com.syrino.android.models.utils.MoreMenuResult
import android.os.Bundle
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.constants.EventListType
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.User
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable
import java.util.LinkedHashMap

class EventsList : LegacyBaseTabbedChildListFragment<EventInstanceData>() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(type: String, space: OwnableSpace = Network.current()) :EventsList {
            val list = EventsList()
            val arguments = list.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any?>()
            map["type"] = type
            map["space"] = space
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable?)
            }
            list.arguments = arguments
            return list
        }
    }

    //region Members
    val type: String by lazy { getArgumentSafe("type", "upcoming") }
    val space: OwnableSpace by lazy { getArgumentSafe<OwnableSpace>("space", Network.current()) }

    /**
     * Stays true until a request returns an empty page, and that stops further paging.
     */
    var morePagesAvailable = true
    /**
     * Set only by the broadcast observers below.
     */
    var refreshNeeded = false
    //endregion

    //region Lifecycle
    override fun onSetupComponents() {
        super.onSetupComponents()
        // Either broadcast marks the list stale; a popup closing (an event deleted or edited in it)
        // then reloads it through EventsListRefreshHandler 0.
        addBroadcastObserver("event:ui:full_dialog_dismiss") { refreshNeeded = true; EventsListRefreshHandler(this, 0).accept(Unit) }
        addBroadcastObserver("event:data:entered_edit_mode_for_an_event") { refreshNeeded = true }
    }
    //endregion

    //region List
    override fun createListItem(): BaseComponent<*, *> {
        // The card starts from an empty FeedData, because populateListItem replaces it for each
        // row.
        val eventCard = EventCard(FeedData())
        val model = EventListCardModel(eventCard)
        return EventListCardComponent(model)
    }

    fun fetchSpaceEvents(onSuccess: MNConsumer<List<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        // The last item's index is the paging cursor, and it is null when there is no last item;
        // 10 is the page size for this request and for the "yours" request.
        NetworkPresenter.getSpaceEventInstances(this, space.id, type, getLastItem()?.index, 10,
                { instances ->
                    morePagesAvailable = instances.isNotEmpty()
                    onSuccess.accept(instances.items)
                }, onError)
    }

    override fun fetch(onSuccess: MNConsumer<List<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        when (type) {
            "yours" -> {
                NetworkPresenter.getMemberEventInstances(this, space.id, User.current().id,
                    getLastItem()?.index, 10,
                    { instances ->
                        morePagesAvailable = instances.isNotEmpty()
                        onSuccess.accept(instances.items)
                    }, onError)
            }
            "nearby" -> LocationTracker.enableLocationAndUpdate({
                fetchSpaceEvents(onSuccess, onError)
            })
            else -> fetchSpaceEvents(onSuccess, onError)
        }
    }

    override fun populateListItem(component: BaseComponent<*, *>, data: EventInstanceData) {
        // A new EventCard is built from the instance on every bind; PostCard.create must return an
        // EventCard for event data, or this cast throws.
        val cardModel = PostCard.create(EventData.createFromInstance(data)) as EventCard

        // The component is always one made by createListItem, so both casts rely on that.
        val eventCardComponent = component as EventListCardComponent
        (eventCardComponent.model as EventListCardModel).apply {
            setOnClickHandler(MNDebouncer().debouncedConsumer<EventListCardModel> { CaseDispatchLambda(cardModel, 7)(it) })
            onMoreMenuClickListener = MNDebouncer().debouncedConsumer {
                // The instance data goes into the dispatcher so that the menu's result handler can
                // reach this row's instance.
                DialogUtil.showRootMoreMenu(eventCardComponent.viewContext, cardModel, -1, CallbackDispatcher<MoreMenuResult>(cardModel, this@EventsList, 13, data))
            }

            eventModel = cardModel
            // The reused model is flagged as changed after the new card and handlers are set on
            // it.
            markDirty()
        }
    }

    /**
     * Returning false keeps the drawer selection when this tab pauses.
     */
    override fun shouldUnselectDrawerOnPause(): Boolean = false

    override fun getPrimarySpaceContext() = space

    /**
     * The empty-state text depends on the list type, so each tab shows its own message.
     */
    override fun getEmptyText(): String = EventListType.getEmptyResultDisplayString(type).get(this)

    override fun canFetchMore() = morePagesAvailable

    override fun needsRefresh() = refreshNeeded

    override fun resetPagination() {
        morePagesAvailable = true
    }
    //endregion
}
