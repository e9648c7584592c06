package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of [EventInfoComposite]: the event card it describes, whether it shows in the post's own
 * screen, what "see all" (upcoming instances) does, and who hears of a change of the event's state.
 */
class EventInfoModel : BaseComponentModel<EventInfoModel>() {
    lateinit var eventCardModel: EventCard
    var isDetailMode = false
    var onSeeAllClick: (() -> Unit)? = null
    private var onStateChanged: MNBiConsumer<EventInfoModel, EventCard>? = null

    fun setOnStateChanged(listener: MNBiConsumer<EventInfoModel, EventCard>): EventInfoModel {
        onStateChanged = listener
        return this
    }

    /** Tells the state listener that the event's state changed. */
    fun signalStateChanged() {
        onStateChanged?.accept(this, eventCardModel)
    }
}
