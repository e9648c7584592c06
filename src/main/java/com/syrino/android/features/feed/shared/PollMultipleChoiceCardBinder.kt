/*
 * Pairs PollMultipleChoiceCard feed cards with a PollMultipleChoiceComposite on a fresh
 * PollMultipleChoiceCompositeModel. Populating writes the binder's feed host and the card into
 * that model, overwriting whatever an earlier card left there.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollMultipleChoiceCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Multiple Choice Poll"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return PollMultipleChoiceComposite(PollMultipleChoiceCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is PollMultipleChoiceCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as PollMultipleChoiceComposite).model.apply {
            // All models filled by this binder receive the same feedHost.
            this.feedHost = this@PollMultipleChoiceCardBinder.feedHost
            // The cast is unchecked and throws ClassCastException if a non-matching card reaches
            // it without passing canBind.
            this.cardModel = data as PollMultipleChoiceCard
        }
    }
}
