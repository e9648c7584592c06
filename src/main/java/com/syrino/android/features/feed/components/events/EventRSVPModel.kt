package com.syrino.android.features.feed.components.events

import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of [EventRSVPComponent]: the current user's answer to the event. */
class EventRSVPModel : BaseComponentModel<EventRSVPModel>() {
    var response: RsvpResponse = RsvpResponse.NONE

    fun updateFromModel(card: EventCard): EventRSVPModel {
        response = card.event.response
        return markDirty()
    }
}
