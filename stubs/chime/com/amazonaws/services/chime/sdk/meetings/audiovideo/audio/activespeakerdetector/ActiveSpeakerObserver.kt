// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo

interface ActiveSpeakerObserver {
    val scoreCallbackIntervalMs: Int? get() = null
    fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>)
    fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>) {}
}
