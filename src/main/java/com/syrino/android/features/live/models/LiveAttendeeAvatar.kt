package com.syrino.android.features.live.models

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/** An attendee of a live space shown as an avatar; [id] is the attendee id, [role] its role there. */
class LiveAttendeeAvatar() : Avatar()
{
    var role: LiveBroadcastRole = LiveBroadcastRole.VIEWER

    val isSpeaker: Boolean get() = role == LiveBroadcastRole.SPEAKER
    val isInvitee: Boolean get() = role == LiveBroadcastRole.INVITEE
    val isViewer: Boolean get() = role == LiveBroadcastRole.VIEWER
    // Only a viewer can be invited to speak; invitees and speakers already are.
    val invitable: Boolean get() = isViewer

    @get:JvmName("isHostAttendee")
    val isHost: Boolean get() = isHost()

    constructor(data: LiveAttendeeData) : this()
    {
        person = data.user
        // The person setter takes the user's id; the avatar stands for the attendee.
        id = data.id
        role = data.role
    }

    // An attendee reads as its person's name, which the participants search matches.
    override fun toString(): String = person.fullName

    companion object
    {
        @JvmStatic
        fun create(data: LiveAttendeeData) = LiveAttendeeAvatar(data)

        /** An attendee who has just joined, from its realtime update. */
        @JvmStatic
        fun create(data: LiveVideoAttendeeUpdateData) = LiveAttendeeAvatar().apply {
            person = data.user
            id = data.attendeeId
            role = data.role
        }
    }
}
