package com.syrino.android.features.live.models

import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/**
 * One speaker on the stage: who it is and, once the video SDK shows their video, its tile
 * ([tileId], -1 while there is none; content shares and this device's own video are marked).
 */
class LiveSpeakerTile(val attendeeId: Long, val name: String, val avatarUrl: String)
{
    var tileId: Int = -1
    var isMuted = false
    var isContentShare = false
    var isLocal = false

    val hasVideoTile: Boolean get() = tileId > -1
    val hasAvatarUrl: Boolean get() = avatarUrl.isNotBlank()

    fun isContent() = isContentShare
    fun isLocalTile() = isLocal

    companion object
    {
        @JvmStatic
        fun create(data: LiveAttendeeData) = LiveSpeakerTile(data.id, data.user.name, data.user.avatarUrl)

        @JvmStatic
        fun create(data: LiveVideoAttendeeUpdateData) = LiveSpeakerTile(data.attendeeId, data.user.name, data.user.avatarUrl)
    }
}
