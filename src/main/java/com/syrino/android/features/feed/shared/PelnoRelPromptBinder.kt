/*
 * Decides through canBind which cards are PelnoRelCard instances and builds a PelnoRelComposite
 * with an empty model for each of them. It then fills that model on populate. populateComponent
 * expects a component from createComponent and a card that passed canBind.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCard
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComposite
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Binds PelnoRelCard items to a PelnoRelComposite and shares the binder's feed host with
 * every model it populates.
 */
class PelnoRelPromptBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        // This label is constant, the same for every instance and independent of any card.
        return "Feed: Face Explorer Prompt"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return PelnoRelComposite(PelnoRelCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is PelnoRelCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as PelnoRelComposite).model.apply {
            this.feedHost = this@PelnoRelPromptBinder.feedHost
            // Throws ClassCastException for a card that is not a PelnoRelCard.
            this.cardModel = data as PelnoRelCard
        }
    }
}
