package com.syrino.android.features.feed.query

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.constants.FeedPaginationStrategy
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import timber.log.Timber

/**
 * Used to fetch cards to be displayed in a space feed
 */
class SpaceFeedQuery private constructor(
    val filter: SpaceFeedFilter,
    paginator: Paginator,
) : FeedQuery(paginator)
{
    companion object
    {
        // A secondary space id of -1 stands for no secondary space, so keys with and without one
        // never collide.
        fun generateFeedKey(spaceId: Long = Network.current().id, secondarySpaceId: Long = -1L) = buildString {
            append("space-feed:")
            append(User.current().id)
            append(":")
            append(spaceId)
            append(":")
            append(secondarySpaceId)
        }

        fun createForTopFeedIds(space: OwnableSpace): SpaceFeedQuery
        {
            // Networks are capped at 10 ids; other spaces use the configured cap. Only the first
            // page is requested.
            val cap = if (space is Network) 10 else AppConfig.lastSeenFeedIdsCap

            return SpaceFeedQuery(
                filter = SpaceFeedFilter(space.feedFeature.getDefaultFeedSortId()),
                paginator = PagePaginator(cap).apply { page = 1 }
            ).apply {
                spaceId = space.id
            }
        }

        fun create(space: OwnableSpace, secondarySpaceId: Long? = null): SpaceFeedQuery
        {
            // The paginator follows the default sort's strategy; a missing sort or missing
            // strategy is logged and falls back to page pagination.
            val defaultSort = space.feedFeature.feedSorts.find { it.id == space.feedFeature.getDefaultFeedSortId() }

            if (defaultSort == null) Timber.e("Default feed sort not found for space: ${space.id}, using default paginator")
            else if (defaultSort.pagination == null) Timber.e("Pagination strategy null for '${defaultSort.id}' in space ${space.id}, using default paginator")

            val paginator = when (defaultSort?.pagination)
            {
                FeedPaginationStrategy.POSITION -> PositionPaginator.createDefault()
                else                            -> PagePaginator.createDefault()
            }

            val query = SpaceFeedQuery(SpaceFeedFilter(space.feedFeature.getDefaultFeedSortId()), paginator)
            query.spaceId = space.id
            // A null secondary space is stored as -1 so that hasSecondarySpace reads false.
            query.secondarySpaceId = secondarySpaceId ?: -1L
            return query
        }
    }

    override fun getFeedKey(): String = generateFeedKey(spaceId, secondarySpaceId)

    /**
     * The id of the space represented by the instance of the feed.
     */
    var spaceId = -1L
        private set

    /**
     * An optional dependency that can be used to filter in additional content
     */
    var secondarySpaceId = -1L
        private set

    /**
     * Whether introduction posts are included in the feed
     */
    val includeIntroductionPosts: Boolean get() = true

    /**
     * @param card The [FeedCard] that attempts to fit with the query
     *
     * @return True if the card is contextual within the feed
     */
    override fun isCardContextual(card: FeedCard) : Boolean = when (card)
    {
        is PostCard -> when
        {
            // The network feed without a secondary space accepts every post; a space feed accepts
            // its own posts.
            spaceId == Network.current().id && !hasSecondarySpace                                         -> true
            spaceId == card.owningSpaceId && !hasSecondarySpace                                           -> true
            // With a secondary space set, a post must also come from a creator whose segment id
            // equals it.
            spaceId == Network.current().id && secondarySpaceId == card.creator.segment.id                -> true
            spaceId == card.owningSpaceId && secondarySpaceId == card.creator.segment.id                  -> true
            else                                                                                          -> false
        }
        is PromptSetCard -> spaceId == Network.current().id && !hasSecondarySpace
        else             -> false
    }

    /**
     * Whether a secondary space is set
     *
     * Note: Not all feeds include this dependency
     */
    val hasSecondarySpace: Boolean
        get() = secondarySpaceId > -1

    /**
     * Get the sort value for the feed request
     *
     * @return Sort value if available, else null
     */
    val filterQuerySort: String? get() = filter.getSortQueryValue()

    /**
     * Get the filter values for the feed request
     *
     * @return Filter values if available, else null
     */
    val filterQueryValues: Array<String>? get() = filter.filterQueryValue

    /**
     * Get the tagIds for the feed request
     *
     * @return list of tagIds if available, else null
     */
    val filterTagIds: LongArray? get() = if (hasSecondarySpace) longArrayOf(secondarySpaceId) else null

    /**
     * Changing the sort also replaces the paginator with a fresh one for the new strategy, so
     * paging restarts from the beginning.
     */
    fun updateSort(entry: FeedQueryEntryData)
    {
        filter.setSort(entry)
        paginator = if (entry.pagination == FeedPaginationStrategy.POSITION)
            PositionPaginator.createDefault()
        else
            PagePaginator.createDefault()
    }

    /**
     * Clears all filters and custom sort values
     *
     * @return True if anything was cleared
     */
    fun clearFiltersAndSorting(): Boolean
    {
        // Nothing is cleared when the filter is already at its defaults, and false is returned.
        if (filter.isDefault) return false

        filter.clearFilters()
        filter.clearCustomSort()

        return true
    }
}
