/*
 * Pairs PollHotColdCard feed cards with a PollHotColdComposite built on an empty
 * PollHotColdCompositeModel, then gives that model the binder's feed host and the card during
 * populateComponent.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollHotColdCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class PollHotColdCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Hot-Cold Poll"
    }

    override fun createComponent(): BaseComponent<*, *> {
        // Each component gets its own new model.
        return PollHotColdComposite(PollHotColdCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        // Subtypes of PollHotColdCard also match, because the test uses is.
        return data is PollHotColdCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as PollHotColdComposite).model.apply {
            this.feedHost = this@PollHotColdCardBinder.feedHost
            // Any card that canBind rejects throws ClassCastException at this cast.
            this.cardModel = data as PollHotColdCard
        }
    }
}
