/*
 * Handles one fragment event, reading eventId differently depending on mode. A nonzero mode treats
 * it as a local code (0 leaves, 1 handles picture-in-picture, 2 switches the loading mode), while
 * mode 0 matches it against LiveBroadcastEvent ordinals and pushes broadcast settings into the
 * camera and meeting session. Each handler reads the current value from the broadcast, not from
 * the event, so it must run after that setting has changed.
 */
package app.live

import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import com.syrino.android.features.live.constants.LiveBroadcastEvent
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastEventHandler : Function0<Unit> {
    val eventId: Int
    val fragment: LiveBroadcastFragment
    val mode: Int

    constructor(eventId: Int, fragment: LiveBroadcastFragment, mode: Int) {
        this.mode = mode
        this.eventId = eventId
        this.fragment = fragment
    }

    override fun invoke() {
        // Any nonzero mode takes this branch, and an eventId outside 0..2 does nothing here.
        if (this.mode != 0) {
            val i = eventId
            if (i == 0) {
                fragment.unlockAndLeave()
            } else if (i == 1) {
                if (fragment.isInPictureInPictureMode()) {
                    fragment.dismissAction.run()
                } else {
                    fragment.exitPictureInPicture()
                }
            } else if (i == 2) {
                fragment.loadingComponent.setLoadingMode(1)
            }
        } else if (eventId == LiveBroadcastEvent.CAMERA_CHANGED.ordinal) {
            fragment.cameraCaptureSource.setDevice(fragment.broadcast.selectedCamera)
        } else if (eventId == LiveBroadcastEvent.MIRROR_CHANGED.ordinal) {
            // Mirroring is applied to both the single speaker view and the adapter's local tile,
            // and whichever of them is null is skipped.
            val speakerView = fragment.speakerView
            (speakerView?.video)?.setMirror(fragment.broadcast.isCameraMirrored)
            val speakerAdapter = fragment.speakerAdapter
            (speakerAdapter?.localSpeakerView?.video)?.setMirror(fragment.broadcast.isCameraMirrored)
        } else if (eventId == LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal) {
            val audioVideo = fragment.meetingSession?.audioVideo
            audioVideo?.realtimeSetVoiceFocusEnabled(fragment.broadcast.isVoiceFocusEnabled)
        } else if (eventId == LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal && (fragment.blurToggle.model as ToggleableButtonModel).isToggleOn) {
            // With blur on, local video is sent through localVideoSink, which is also attached to
            // the camera; with blur off the sink is detached and the camera feeds local video
            // directly.
            if (fragment.broadcast.isBackgroundBlurEnabled) {
                val audioVideo = fragment.meetingSession?.audioVideo
                audioVideo?.startLocalVideo(fragment.localVideoSink)
                fragment.cameraCaptureSource.addVideoSink(fragment.localVideoSink)
            } else {
                fragment.cameraCaptureSource.removeVideoSink(fragment.localVideoSink)
                val audioVideo = fragment.meetingSession?.audioVideo
                audioVideo?.startLocalVideo(fragment.cameraCaptureSource)
            }
        }
    }
}
