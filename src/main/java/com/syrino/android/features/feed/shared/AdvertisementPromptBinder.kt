/*
 * Pairs AdvertisementCard feed cards with an AdvertisementPromptComponent built on an empty model,
 * then fills that model with the binder's feed host and the card. populateComponent assumes the
 * card already passed canBind.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class AdvertisementPromptBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Advertisement Prompt"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return AdvertisementPromptComponent(AdvertisementPromptModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is AdvertisementCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as AdvertisementPromptComponent).model.apply {
            this.feedHost = this@AdvertisementPromptBinder.feedHost
            // This cast is unchecked, so any card that is not an AdvertisementCard throws
            // ClassCastException here, as would a component of another type above.
            this.cardModel = data as AdvertisementCard
        }
    }
}
