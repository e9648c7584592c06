// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.session

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

data class MediaPlacement(val audioHostUrl: String = "", val signalingUrl: String = "", val turnControlUrl: String = "")

data class Meeting(val externalMeetingId: String?, val mediaPlacement: MediaPlacement, val mediaRegion: String, val meetingId: String)

data class CreateMeetingResponse(val meeting: Meeting)

data class Attendee(val attendeeId: String, val externalUserId: String, val joinToken: String)

data class CreateAttendeeResponse(val attendee: Attendee)

data class MeetingSessionConfiguration(
    val createMeetingResponse: CreateMeetingResponse,
    val createAttendeeResponse: CreateAttendeeResponse,
) {
    val meetingId: String get() = createMeetingResponse.meeting.meetingId
}

enum class MeetingSessionStatusCode {
    OK, Left, AudioJoinedFromAnotherDevice, AudioDisconnectAudio, AudioAuthenticationRejected,
    AudioCallAtCapacity, AudioCallEnded, AudioInternalServerError, AudioServiceUnavailable,
    AudioDisconnected, ConnectionHealthReconnect, NetworkBecamePoor, VideoServiceFailed, AudioOutputDeviceNotResponding
}

data class MeetingSessionStatus(val statusCode: MeetingSessionStatusCode?)

class DefaultMeetingSession(
    val configuration: MeetingSessionConfiguration,
    val logger: Logger,
    context: Context,
    eglCoreFactory: EglCoreFactory? = null,
) {
    val audioVideo = AudioVideoFacade()
}
