/*
 * Pairs PollPercentageCard feed cards with a PollPercentageComposite built on an empty model.
 * populateComponent then sets that model's feed host and card, and it expects the component from
 * createComponent and a card that passed canBind.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.components.polls.PollPercentageCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollPercentageCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Percentage Poll"
    }

    override fun createComponent(): BaseComponent<*, *> {
        // Each component gets its own new model.
        return PollPercentageComposite(PollPercentageCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is PollPercentageCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as PollPercentageComposite).model.apply {
            this.feedHost = this@PollPercentageCardBinder.feedHost
            // A mismatched card or component type throws ClassCastException instead of being
            // skipped.
            this.cardModel = data as PollPercentageCard
        }
    }
}
