/*
 * Pairs DiscoveryCard feed cards with a DiscoveryCardPromptComponent built on an empty
 * DiscoveryCardPromptModel. populateComponent then sets that model's feed host and card.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class DiscoveryPromptBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Discovery Prompt"
    }

    override fun createComponent(): BaseComponent<*, *> {
        // Each call returns a new component with its own new model; only the feedHost assigned
        // later is common to all of them.
        return DiscoveryCardPromptComponent(DiscoveryCardPromptModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is DiscoveryCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as DiscoveryCardPromptComponent).model.apply {
            this.feedHost = this@DiscoveryPromptBinder.feedHost
            // Throws ClassCastException unless canBind accepted this card.
            this.cardModel = data as DiscoveryCard
        }
    }
}
