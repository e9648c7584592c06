/*
 * Handles taps and option choices on a video attachment, with mode picking the action. Mode 0 is
 * the plain tap. Mode 1 builds a two-entry options dialog whose entries are new instances of this
 * class in modes 2 and 3, so choosing an entry re-enters runThrows. Those entries either replace
 * the thumbnail or flip the captions setting.
 */
package media.video.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

class VideoAttachmentComponentAction(
    val component: VideoAttachmentComponent,
    val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                // A custom click handler takes priority. Otherwise playback needs an attachment
                // that is not editable and has a videoId of 0 or higher, so a videoId of -1 never
                // plays.
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                } else if (!component.model.allowEdit && component.model.videoAttachment.videoId > -1) {
                    // Only videos that finished processing can be played
                    if (component.model.videoAttachment.assetStatus != "processing") {
                        VideoManager.launch(MBApplication.mainActivity,
                            VideoSource.createFromVideoAttachment(component.model.videoAttachment))
                    }
                }
            }
            1 -> {
                // Options dialog: replace thumbnail and toggle captions
                val dialogBuilder = SmallDialogBuilder()
                dialogBuilder.addAction(
                    ActionWithTitle(R.string.edit_thumbnail, VideoAttachmentComponentAction(component, 2))
                )
                // The label follows the current state: it reads disable while captions are on and
                // enable while they are off, and both labels lead to mode 3.
                dialogBuilder.addAction(
                    ActionWithTitle(
                        if (component.model.videoAttachment.isCaptionsEnabled) R.string.disable_video_captions
                        else R.string.enable_video_captions,
                        VideoAttachmentComponentAction(component, 3)
                    )
                )
                dialogBuilder.show()
            }
            2 -> {
                // This is a safe call, so choosing the entry does nothing when no thumbnail
                // handler is set.
                component.model.onReplaceThumbnailClicked?.run()
            }
            else -> {
                // This branch runs for mode 3 and for any other value not matched above.
                val videoAttachment = component.model.videoAttachment
                // The flag is flipped on the attachment before the listener is told, so the
                // listener gets the new value; for example, true becomes false and false is passed
                // on.
                videoAttachment.isCaptionsEnabled = !videoAttachment.isCaptionsEnabled
                component.model.onVideoCaptionsEnabled?.accept(
                    videoAttachment.isCaptionsEnabled
                )
            }
        }
    }
}
