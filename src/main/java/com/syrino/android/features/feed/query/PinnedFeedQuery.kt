package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.FeedCard

/**
 * Used to fetch pinned cards
 */
class PinnedFeedQuery private constructor(
    paginator: Paginator,
    ) : FeedQuery(paginator)
{
    companion object
    {
        // The key combines viewer, space and pin type, so each pin type in a space gets its own
        // feed.
        fun generateFeedKey(spaceId: Long, pinType: String) = buildString {
            append("pinned-feed:")
            append(User.current().id)
            append(":")
            append(spaceId)
            append(":")
            append(pinType)
        }

        fun create(spaceId: Long, pinType: String): PinnedFeedQuery
        {
            // Pinned feeds always use page-based pagination.
            return PinnedFeedQuery(PagePaginator.createDefault(),)
                .apply {
                    this.spaceId = spaceId
                    this.pinType = pinType
                }
        }
    }

    override fun getFeedKey(): String = generateFeedKey(spaceId, pinType)

    /**
     * The id of the space represented by the instance of the feed.
     */
    var spaceId = -1L
        private set

    var pinType: String = String.empty()
        private set

    /**
     * @param card The card that attempts to fit with the query.
     *
     * @return Always false
     */
    override fun isCardContextual(card: FeedCard): Boolean = false
}
