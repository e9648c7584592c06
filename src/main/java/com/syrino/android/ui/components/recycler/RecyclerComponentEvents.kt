package com.syrino.android.ui.components.recycler

import timber.log.Timber

/**
 * What a RecyclerComponent's views report; asEvent hands each to whoever acts on it.
 */
sealed class RecyclerComponentEvent

/** The list was pulled to refresh. */
class RecyclerRefreshEvent(val model: RecyclerModel) : RecyclerComponentEvent()

/** The floating badge over the list was tapped. */
class FloatingBadgeClickedEvent(val model: RecyclerModel) : RecyclerComponentEvent()

/**
 * A gesture on a locked plugin's list: it starts (no distance yet) or moves sideways by the
 * given distances.
 */
class LockedPluginViewScrolledEvent(val deltaX: Int = 0, val deltaY: Int = 0) : RecyclerComponentEvent()

fun asEvent(event: RecyclerComponentEvent) {
    when (event) {
        is RecyclerRefreshEvent -> event.model.signalOnRefresh()
        is FloatingBadgeClickedEvent -> event.model.signalOnFloatingBadgeClick()
        is LockedPluginViewScrolledEvent ->
            Timber.d("Locked plugin view scrolled (dx %d, dy %d)", event.deltaX, event.deltaY)
    }
}
