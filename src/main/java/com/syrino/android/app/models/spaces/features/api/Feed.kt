package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A space's feed tab: its sorts and filters, and whether the server's newest posts are newer than
 * the ones the member has seen ("new activity").
 */
interface Feed<T> : DataFeature<T> {
    class Id(value: Long) : Feature.Id(value)

    override val id: Id

    /** Ids of the newest posts on the server, newest first. */
    val remoteTopFeedIds: MutableList<String>

    /** Ids of the newest posts the member has seen. */
    val remoteLastSeenFeedIds: List<String>

    val feedSorts: List<FeedQueryEntryData>
    val feedFilters: List<FeedQueryEntryData>
    fun getDefaultFeedSortId(): String
    fun hasFeedSorts(): Boolean = feedSorts.isNotEmpty()
    fun hasFeedFilters(): Boolean = feedFilters.isNotEmpty()

    /** The offered sort whose id is the default sort id, or null when the feed offers none. */
    fun getDefaultFeedSortEntry(): FeedQueryEntryData? = feedSorts.firstOrNull { it.id == getDefaultFeedSortId() }

    /** The offered filters less the one for subscribed content, which the filter screen doesn't show. */
    fun getFeedFiltersWithoutSubscriptions(): List<FeedQueryEntryData> = feedFilters.filterNot { it.id == "subscriptions" }

    fun fetchTopFeedItems(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<FeedCard>>,
        onError: MNConsumer<CommandError>,
    )

    fun updateRemoteLastSeen(lastSeenIds: List<String>)
    fun updateRemoteTopFeedIds(feedInstance: FeedInstance)

    /** True when the server has posts the member has not seen. */
    val hasFeedNewActivity: Boolean
    val isSpaceFeedStale: Boolean get() = hasFeedNewActivity

    /** True for a while after the member dismissed the new-activity badge. */
    val shouldNewActivityBeThrottled: Boolean
    fun trackNewActivityBadgeDismissed()

    /** The member has seen the top of this feed. */
    fun trackDisplayedLatestFeed(feedInstance: FeedInstance)

    /** Asks the server for the newest posts; onComplete runs once the answer is in. */
    fun checkFeedForNewActivity(onComplete: MNAction = MNAction { }, bypassThrottle: Boolean = false)

    /** No feed: no posts, no sorts, never new activity. */
    object EMPTY : Feed<Any?> {
        override val id = Id(-1L)
        override val name: MNString get() = MNString.EMPTY
        override val parentId = -1L
        override val position = -1
        override val isEnabled = false
        override val remoteTopFeedIds: MutableList<String> get() = mutableListOf()
        override val remoteLastSeenFeedIds: List<String> = listOf()
        override val feedSorts: List<FeedQueryEntryData> = listOf()
        override val feedFilters: List<FeedQueryEntryData> = listOf()
        override fun getDefaultFeedSortId() = String.empty()
        override fun fetchTopFeedItems(handler: SubscriptionHandler, onSuccess: MNConsumer<List<FeedCard>>, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())
        override fun updateRemoteLastSeen(lastSeenIds: List<String>) {}
        override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {}
        override val hasFeedNewActivity = false
        override val shouldNewActivityBeThrottled = false
        override fun trackNewActivityBadgeDismissed() {}
        override fun trackDisplayedLatestFeed(feedInstance: FeedInstance) {}
        override fun checkFeedForNewActivity(onComplete: MNAction, bypassThrottle: Boolean) = onComplete.run()
        override fun updateData(data: Any?) {}
    }
}
