package com.syrino.android.features.indicators.api

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Event

/**
 * The activity of one space (or the network) that the drawer and tabs mark: new feed items, new
 * events or coursework, unread messages and a live event.
 */
data class Indicators(
    val spaceId: Long,
    val lastSeenFeedIds: List<String> = emptyList(),
    val topFeedIds: List<String>? = null,
    val hasNewEvents: Boolean = false,
    val hasNewCoursework: Boolean = false,
    val unreadMessageCount: Int = 0,
    val upcomingEvent: Event = Event.EMPTY,
) {
    /** The feed's top items hold one that was not seen yet. */
    val hasNewFeedItems: Boolean
        get() = topFeedIds.orEmpty().any { it !in lastSeenFeedIds }

    val hasLiveEvent: Boolean
        get() = upcomingEvent.isLive

    val hasOnlineLiveSpace: Boolean
        get() = Network.current().onlineLiveSpaces.hasOnlineLive(OwnableSpace.get(spaceId))

    val hasAnyActivity: Boolean
        get() = hasNewFeedItems || hasNewEvents || hasNewCoursework || unreadMessageCount > 0 || hasLiveEvent
}
