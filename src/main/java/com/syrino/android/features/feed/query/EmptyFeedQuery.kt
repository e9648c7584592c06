package com.syrino.android.features.feed.query

import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.feed.models.FeedCard

/**
 * The query of a feed that shows nothing: it fits no card, and no fetch is made for it.
 */
class EmptyFeedQuery : FeedQuery(PagePaginator.createDefault()) {
    override fun getFeedKey(): String = "empty-feed"

    override fun isCardContextual(card: FeedCard): Boolean = false
}
