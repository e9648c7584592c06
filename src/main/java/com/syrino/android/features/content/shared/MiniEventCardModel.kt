package com.syrino.android.features.content.shared

import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel

/** A small card of an event: its date tile, start time and name. */
class MiniEventCardModel : ChecklistItemModel<MiniEventCardModel>()
{
    var event: Event = Event(EventData())
        @JvmName("assignEvent") set

    fun setEvent(event: Event): MiniEventCardModel = apply { this.event = event }
}
