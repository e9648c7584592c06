package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

/**
 * Used to fetch the current user's saved posts
 */
class SavedPostQuery private constructor(
    paginator: Paginator,
    ) : FeedQuery(paginator)
{
    companion object
    {
        // One saved-posts feed exists per user.
        fun generateFeedKey() = "saved-posts-feed:" + User.current().id

        fun create(): SavedPostQuery
        {
            return SavedPostQuery(PagePaginator.createDefault())
        }
    }

    override fun getFeedKey(): String = generateFeedKey()

    /**
     * @param card The [FeedCard] that attempts to fit with the query
     */
    override fun isCardContextual(card: FeedCard): Boolean = card is PostCard && User.current().hasSavedPost(card.postId)
}
