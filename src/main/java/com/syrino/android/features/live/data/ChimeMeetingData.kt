package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.live.constants.LiveBroadcastRole

/**
 * What joining a live space answers: the meeting and this attendee as the video SDK needs them,
 * with the server's attendee id and the external id the SDK reports for this user.
 */
class ChimeMeetingData : JsonData()
{
    @SerializedName("attendee_id")
    var attendeeId: Long = -1L
    @SerializedName("external_id")
    var externalId: String? = null
    @SerializedName("meeting")
    lateinit var meetingResponse: CreateMeetingResponse
    @SerializedName("attendee")
    lateinit var attendeeResponse: CreateAttendeeResponse
    // The role the server gave this attendee on joining; an attendee join may come back a speaker.
    @SerializedName("role")
    var role: LiveBroadcastRole = LiveBroadcastRole.EMPTY

    fun isSpeaker(): Boolean = role == LiveBroadcastRole.SPEAKER

    override fun isEmpty(): Boolean = attendeeId < 0
}
