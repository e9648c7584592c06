// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioDeviceCapabilities
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioMode
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.AudioStreamType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.RemoteVideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode

data class AttendeeInfo(val attendeeId: String, val externalUserId: String)

data class SignalUpdate(val attendeeInfo: AttendeeInfo, val signalStrength: Int)

data class VolumeUpdate(val attendeeInfo: AttendeeInfo, val volumeLevel: Int)

data class AudioVideoConfiguration(
    val audioMode: AudioMode = AudioMode.Stereo48K,
    val audioDeviceCapabilities: AudioDeviceCapabilities = AudioDeviceCapabilities.InputAndOutput,
    val audioStreamType: AudioStreamType = AudioStreamType.VoiceCall,
)

interface AudioVideoObserver {
    fun onAudioSessionStartedConnecting(reconnecting: Boolean)
    fun onAudioSessionStarted(reconnecting: Boolean)
    fun onAudioSessionDropped()
    fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus)
    fun onAudioSessionCancelledReconnect()
    fun onConnectionRecovered()
    fun onConnectionBecamePoor()
    fun onVideoSessionStartedConnecting()
    fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus)
    fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus)
    fun onRemoteVideoSourceAvailable(sources: List<RemoteVideoSource>)
    fun onRemoteVideoSourceUnavailable(sources: List<RemoteVideoSource>)
    fun onCameraSendAvailabilityUpdated(available: Boolean)
}

/** The session's audio and video controls; without a media service, starting only tells the observers that audio and video started. */
class AudioVideoFacade internal constructor() {
    private var muted = false
    private val observers = mutableListOf<AudioVideoObserver>()

    fun start(audioVideoConfiguration: AudioVideoConfiguration = AudioVideoConfiguration()) {
        observers.toList().forEach {
            it.onAudioSessionStarted(false)
            it.onVideoSessionStarted(MeetingSessionStatus(MeetingSessionStatusCode.OK))
        }
    }
    fun stop() {}
    fun startRemoteVideo() {}
    fun stopRemoteVideo() {}
    fun startLocalVideo() {}
    fun startLocalVideo(source: VideoSource) {}
    fun stopLocalVideo() {}
    fun switchCamera() {}
    fun bindVideoView(videoView: VideoRenderView, tileId: Int) {}
    fun unbindVideoView(tileId: Int) {}
    fun chooseAudioDevice(mediaDevice: MediaDevice) {}
    fun listAudioDevices(): List<MediaDevice> = emptyList()
    fun realtimeLocalMute(): Boolean { muted = true; return true }
    fun realtimeLocalUnmute(): Boolean { muted = false; return true }
    fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean = false
    fun addAudioVideoObserver(observer: AudioVideoObserver) { observers.add(observer) }
    fun removeAudioVideoObserver(observer: AudioVideoObserver) { observers.remove(observer) }
    fun addVideoTileObserver(observer: VideoTileObserver) {}
    fun removeVideoTileObserver(observer: VideoTileObserver) {}
    fun addDeviceChangeObserver(observer: DeviceChangeObserver) {}
    fun removeDeviceChangeObserver(observer: DeviceChangeObserver) {}
    fun addRealtimeObserver(observer: RealtimeObserver) {}
    fun removeRealtimeObserver(observer: RealtimeObserver) {}
    fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver) {}
    fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver) {}
}
