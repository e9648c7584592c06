package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.constants.LiveBroadcastRole

/** A realtime update on one attendee of a live space, with the space's counts after it. */
class LiveVideoAttendeeUpdateData : JsonData()
{
    @SerializedName("attendee_id") var attendeeId: Long = -1L
    @SerializedName("live_space_id") var liveSpaceId: Long = -1L
    @SerializedName("role") var role: LiveBroadcastRole = LiveBroadcastRole.VIEWER
    @SerializedName("user") var user: PersonThinData = PersonThinData()
    @SerializedName("user_first_name") var userFirstName: String = ""
    @SerializedName("realtime_message_uuid") var realtimeMessageUuid: String = ""
    @SerializedName("attendee_count") var attendeeCount: Int = 0
    @SerializedName("remaining_invites_count") var remainingInvitesCount: Int = 0

    val isSpeaker: Boolean get() = role == LiveBroadcastRole.SPEAKER

    override fun isEmpty(): Boolean = attendeeId < 0
}
