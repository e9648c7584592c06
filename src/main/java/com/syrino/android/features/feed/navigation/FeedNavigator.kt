package com.syrino.android.features.feed.navigation

import com.syrino.android.features.feed.models.Feed

/** Which feeds the user has open. */
object FeedNavigator {
    /**
     * Whether a feed of the space (of [spaceType], e.g. "Network" or "SolmeBex") is loaded, so that
     * realtime news about it is worth handling.
     */
    @JvmStatic
    fun isFeedInContext(spaceId: Long, spaceType: String): Boolean =
        Feed.getFeedInstanceForSpace(spaceId) != null
}
