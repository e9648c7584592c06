package attachments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import java.io.Serializable

/** The picked file was attached to the composer's draft: the video attachment and composer redraw. */
class AttachmentAction(
    private val videoAttachment: VideoAttachmentComponent,
    private val composer: ComposerComponent,
) : MNAction, Serializable {
    override fun runThrows() {
        videoAttachment.model.markDirty()
        composer.model.markDirty()
    }
}
