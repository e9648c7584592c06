package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.constants.LiveBroadcastRole

/** One attendee of a live space as the server lists it: its attendee id, the user and the role. */
class LiveAttendeeData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1L
    @SerializedName("live_space_id")
    var liveSpaceId: Long = -1L
    @SerializedName("role")
    var role: LiveBroadcastRole = LiveBroadcastRole.VIEWER
    @SerializedName("user")
    var user: PersonThinData = PersonThinData()

    val isSpeaker: Boolean get() = role == LiveBroadcastRole.SPEAKER

    override fun isEmpty(): Boolean = id < 0
}
