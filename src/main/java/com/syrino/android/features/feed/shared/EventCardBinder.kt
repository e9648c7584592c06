/*
 * Pairs EventCard feed cards with an EventComposite built on an empty EventCompositeModel, and
 * fills that model with the binder's feed host and the card during populateComponent.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Event"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return EventComposite(EventCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is EventCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as EventComposite).model.apply {
            // The constructor's feedHost goes to every model this binder fills.
            this.feedHost = this@EventCardBinder.feedHost
            // The cast is unchecked, so a card that canBind would reject throws
            // ClassCastException.
            this.cardModel = data as EventCard
        }
    }
}
