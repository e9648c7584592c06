/*
 * Tests with canBind whether a card is a ZenmeBexSetCard and creates a
 * ZenmeBexSetContainerComponent with its own empty model. It then populates that model.
 * populateComponent expects a component from createComponent and a card that passed canBind, and
 * it reassigns both model fields on each call.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Binds ZenmeBexSetCard items to a ZenmeBexSetContainerComponent and gives every
 * populated model the binder's shared feed host.
 */
class ZenmeBexSetBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        // This label is constant and independent of any card.
        return "Feed: Profile Builder Prompt"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return ZenmeBexSetContainerComponent(ZenmeBexSetContainerModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is ZenmeBexSetCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as ZenmeBexSetContainerComponent).model.apply {
            this.feedHost = this@ZenmeBexSetBinder.feedHost
            // Any other card type throws ClassCastException at this cast.
            this.cardModel = data as ZenmeBexSetCard
        }
    }
}
