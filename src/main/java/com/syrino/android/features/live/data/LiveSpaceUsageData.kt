package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** How much live time the network has left, and how many attendees a live space may have. */
class LiveSpaceUsageData : JsonData()
{
    @SerializedName("remaining_hours") var remainingHours: Double = -1.0
    @SerializedName("max_attendees") var maxAttendees: Int = 0

    override fun isEmpty(): Boolean = remainingHours < 0
}
