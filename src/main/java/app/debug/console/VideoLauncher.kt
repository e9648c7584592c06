package app.debug.console

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager

/**
 * Starts the VideoManager using a given video source
 */
object VideoLauncher : (VideoSource) -> Unit {
    /**
     * Always opens the video on the main activity returned by MBApplication, not on a caller's own
     * context.
     */
    override fun invoke(source: VideoSource) {
        VideoManager.launch(MBApplication.getMainActivity(), source)
    }
}
