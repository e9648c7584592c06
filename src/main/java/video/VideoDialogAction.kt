package video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import java.io.Serializable

/** The video dialog's error was dismissed (kind 4): the video dialog closes as well. */
class VideoDialogAction(private val dialog: VideoDialog, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        dialog.dismiss()
    }
}
