/*
 * Pairs ArticleCard feed cards with an ArticleComposite built on an empty ArticleCompositeModel,
 * then copies the binder's feed host and the card into that model when it is populated.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

class ArticleCardBinder(val feedHost: FeedScreenHost) : ComponentBinder<FeedCard> {
    override fun toString(): String {
        return "Feed: Article"
    }

    override fun createComponent(): BaseComponent<*, *> {
        return ArticleComposite(ArticleCompositeModel())
    }

    override fun canBind(data: FeedCard): Boolean {
        return data is ArticleCard
    }

    override fun populateComponent(
        component: BaseComponent<*, *>,
        data: FeedCard
    ) {
        (component as ArticleComposite).model.apply {
            // Every model this binder fills receives the same feedHost given to the constructor.
            this.feedHost = this@ArticleCardBinder.feedHost
            // Throws ClassCastException for any card that canBind would have rejected.
            this.cardModel = data as ArticleCard
        }
    }
}
