/*
 * Holds the EventCard that a list card draws and passes its more-menu tap to an optional listener,
 * which can be set or swapped any time before the tap.
 */
package com.syrino.android.features.events.components.eventlistcard

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventListCardModel(var eventModel: EventCard) : BaseComponentModel<EventListCardModel>() {
    var onMoreMenuClickListener: MNConsumer<EventListCardModel>? = null

    fun signalMoreMenuClick() {
        MNCallback.safeInvoke(onMoreMenuClickListener, this)
    }
}
