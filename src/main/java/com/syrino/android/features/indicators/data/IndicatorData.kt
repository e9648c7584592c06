package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One space's activity as the server reports it: the feed items last seen, and whether events,
 * coursework or chat messages are new.
 */
class IndicatorData : JsonData() {

    @SerializedName("space_id")
    var spaceId: Long = -1L
    @SerializedName("last_seen_feed_ids")
    var lastSeenFeedIds: List<String> = emptyList()
    @SerializedName("has_new_events")
    var hasNewEvents: Boolean = false
    @SerializedName("has_new_coursework")
    var hasNewCoursework: Boolean = false
    @SerializedName("unread_message_count")
    var unreadMessageCount: Int = 0

    override fun isEmpty(): Boolean = spaceId <= -1L
}
