/*
 * Pairs QuickPostCard feed cards with a QuickPostComposite on a new QuickPostCompositeModel. On
 * populate, it stores the binder's feed host and the card in that model.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class QuickPostCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Quick Post"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return QuickPostComposite(QuickPostCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        // Returns true for QuickPostCard and any subtype, and false for every other card.
        return data is QuickPostCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as QuickPostComposite).model.apply {
            this.feedHost = this@QuickPostCardBinder.feedHost
            // The cast fails with ClassCastException for any card that canBind rejected.
            this.cardModel = data as QuickPostCard
        }
    }
}
