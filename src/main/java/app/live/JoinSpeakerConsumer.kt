/*
 * Both private overloads are reached only through acceptThrows, which casts the untyped value by
 * kind before choosing one. A value whose type does not match its kind makes that cast throw
 * ClassCastException before the fragment is touched.
 */
package app.live

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView

import java.io.Serializable

/**
 * Consumer shared by [JoinAsSpeakerFragment]: [kind] 0 switches the camera device,
 * any other value sets the preview mirroring.
 */
class JoinSpeakerConsumer<T>(
    @JvmField val fragment: JoinAsSpeakerFragment,
    @JvmField val kind: Int
) : MNConsumer<T>, Serializable {

    private fun accept(mediaDevice: MediaDevice) {
        fragment.cameraCaptureSource.setDevice(mediaDevice)
    }

    /**
     * Assumes the preview component wraps a LiveSpeakerView; any other wrapped view makes the cast
     * throw.
     */
    private fun accept(mirror: Boolean) {
        (fragment.cameraPreviewComponent.getWrappedView() as LiveSpeakerView).video
            .setMirror(mirror)
    }

    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> this.accept(o as MediaDevice)
            else -> this.accept(o as Boolean)
        }
    }
}
