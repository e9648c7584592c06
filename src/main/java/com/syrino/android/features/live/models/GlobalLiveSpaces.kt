package com.syrino.android.features.live.models

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** The live spaces now online in the current network, each found by the space that holds it. */
class GlobalLiveSpaces private constructor()
{
    private val liveSpaces = ArrayList<LiveSpace>()
    private val onItemAddedHandlers = ArrayList<(Any?) -> Unit>()
    private val onItemRemovedHandlers = ArrayList<(Any?) -> Unit>()

    val count: Int get() = liveSpaces.size
    val items: List<LiveSpace> get() = liveSpaces

    fun isEmpty(): Boolean = liveSpaces.isEmpty()

    fun getFromParent(parentSpaceId: Long): LiveSpace = liveSpaces.find { it.parentTag.id == parentSpaceId } ?: LiveSpace.EMPTY

    fun hasOnlineLive(parentSpaceId: Long): Boolean = getFromParent(parentSpaceId) != LiveSpace.EMPTY

    fun hasOnlineLive(parentSpace: Space?): Boolean = parentSpace != null && hasOnlineLive(parentSpace.id)

    /** Replaces the list with what the server lists now. */
    fun fetch(handler: SubscriptionHandler?)
    {
        NetworkPresenter.getLiveSpaces(handler, { data -> addAll(data.items.filterNotNull().map { LiveSpace.getOrCreate(it) }) },
            { error -> Timber.w("Failed to fetch online live spaces: %s", error) })
    }

    /** Replaces the list with [spaces] (the live ones among them) and tells listeners. */
    fun addAll(spaces: List<Space>)
    {
        liveSpaces.clear()
        liveSpaces.addAll(spaces.filterIsInstance<LiveSpace>())
        MBApplication.eventBus.send(GlobalLiveSpacesRefreshedEvent(), MBApplication.scope)
    }

    /** Adds a live space that has just started, once. */
    fun dynamicAdd(liveSpace: LiveSpace)
    {
        if (liveSpaces.any { it.id == liveSpace.id }) return
        liveSpaces.add(0, liveSpace)
        onItemAddedHandlers.toList().forEach { it(liveSpace) }
        MBApplication.eventBus.send(GlobalLiveSpacesEvent(liveSpace.id), MBApplication.scope)
    }

    /** Removes a live space that has ended. */
    fun dynamicRemove(liveSpaceId: Long)
    {
        val liveSpace = liveSpaces.find { it.id == liveSpaceId } ?: return
        liveSpaces.remove(liveSpace)
        onItemRemovedHandlers.toList().forEach { it(liveSpace) }
        MBApplication.eventBus.send(GlobalLiveSpacesEvent(liveSpaceId), MBApplication.scope)
    }

    fun addOnItemAddedHandler(handler: (Any?) -> Unit) { onItemAddedHandlers.add(handler) }
    fun removeOnItemAddedHandler(handler: (Any?) -> Unit) { onItemAddedHandlers.remove(handler) }
    fun addOnItemRemovedHandler(handler: (Any?) -> Unit) { onItemRemovedHandlers.add(handler) }
    fun removeOnItemRemovedHandler(handler: (Any?) -> Unit) { onItemRemovedHandlers.remove(handler) }

    companion object
    {
        @JvmStatic
        fun create() = GlobalLiveSpaces()
    }
}
