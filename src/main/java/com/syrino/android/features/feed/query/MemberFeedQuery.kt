package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

/**
 * Used to fetch cards to be displayed in a member feed
 */
class MemberFeedQuery private constructor(
    paginator: Paginator,
    ) : FeedQuery(paginator)
{
    companion object
    {
        // The key holds the viewing user's id and then the member's, so the same member's feed is
        // cached separately per viewer.
        fun generateFeedKey(memberId: Long = User.current().id) = buildString {
            append("member-feed:")
            append(User.current().id)
            append(":")
            append(memberId)
        }

        // Member feeds always use position-based pagination.
        fun create(memberId: Long): MemberFeedQuery
        {
            return MemberFeedQuery(PositionPaginator.createDefault(), )
                .apply {
                    this.memberId = memberId
                }
        }
    }

    override fun getFeedKey(): String = generateFeedKey(memberId)

    /**
     * The id of the member represented by the instance of the feed
     */
    var memberId = -1L
        private set

    /**
     * @param card The [FeedCard] that attempts to fit with the query
     */
    override fun isCardContextual(card: FeedCard) = card is PostCard && card.creator.id == memberId
}
