package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.setAll
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.midetec.data.SolmeBexData

/**
 * What the network's and the flex spaces' feeds share: the new-activity check, which compares the
 * newest post ids on the server with the ones the member has seen, and its throttle.
 */
abstract class BaseFeedImpl<T>(var data: T) : Feed<T> {

    private var lastBadgeDismissedMillis = 0L

    override fun updateData(data: T) {
        this.data = data
    }

    override val parentId: Long
        get() = when (val spaceData = data) {
            is NetworkData -> spaceData.id
            is SolmeBexData -> spaceData.id
            else -> -1L
        }

    // The sorts and filters the server offers for this space's feed.
    override val feedSorts: List<FeedQueryEntryData>
        get() = (data as? NetworkData)?.feedSorts ?: (data as? SolmeBexData)?.feedSorts ?: listOf()
    override val feedFilters: List<FeedQueryEntryData>
        get() = (data as? NetworkData)?.feedFilters ?: (data as? SolmeBexData)?.feedFilters ?: listOf()
    override fun getDefaultFeedSortId(): String =
        (data as? NetworkData)?.defaultFeedSort ?: (data as? SolmeBexData)?.defaultFeedSort ?: String.empty()

    /** New activity: the newest post on the server is one the member has not seen. */
    override val hasFeedNewActivity: Boolean
        get() = remoteTopFeedIds.firstOrNull()?.let { it !in remoteLastSeenFeedIds } ?: false

    override val shouldNewActivityBeThrottled: Boolean
        get() = System.currentTimeMillis() - lastBadgeDismissedMillis < NEW_ACTIVITY_THROTTLE_MILLIS

    override fun trackNewActivityBadgeDismissed() {
        lastBadgeDismissedMillis = System.currentTimeMillis()
        updateRemoteLastSeen(remoteTopFeedIds.toList())
    }

    override fun trackDisplayedLatestFeed(feedInstance: FeedInstance) {
        updateRemoteTopFeedIds(feedInstance)
        updateRemoteLastSeen(feedInstance.topFeedIds)
    }

    override fun checkFeedForNewActivity(onComplete: MNAction, bypassThrottle: Boolean) {
        if (!bypassThrottle && shouldNewActivityBeThrottled) {
            onComplete.run()
            return
        }
        fetchTopFeedItems(
            FragmentNavigator.subscriptionHandler,
            { cards ->
                remoteTopFeedIds.setAll(cards.map { it.id })
                onComplete.run()
            },
            MNConsumer { onComplete.run() }
        )
    }

    companion object {
        // After the member dismisses the new-activity badge it stays away this long.
        private const val NEW_ACTIVITY_THROTTLE_MILLIS = 5 * 60 * 1000L
    }
}
