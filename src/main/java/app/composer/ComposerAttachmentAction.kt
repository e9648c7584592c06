/*
 * Holds a composer and its video attachment and runs one of two steps when invoked. The
 * constructor used picks the step, since both constructors take the same two components in swapped
 * order.
 */
package app.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ComposerAttachmentAction : MNAction, Serializable {

    val mode: Int
    val videoAttachment: VideoAttachmentComponent
    val composer: ComposerComponent

    /**
     * Passing the composer first selects mode 0, which opens the image chooser.
     */
    constructor(composer: ComposerComponent, videoAttachment: VideoAttachmentComponent) : super()
            {
        this.mode = 0
        this.videoAttachment = videoAttachment
        this.composer = composer
    }

    /**
     * Passing the attachment first selects mode 1, which marks both models dirty.
     */
    constructor(videoAttachment: VideoAttachmentComponent, composer: ComposerComponent) : super()
            {
        this.mode = 1
        this.videoAttachment = videoAttachment
        this.composer = composer
    }

    public override fun runThrows() {
        when (mode) {
            // The picked file comes back as an optional LocalFileInfo, delivered to a
            // ChatFragmentConsumer that holds both components.
            0 -> DialogUtil.showImageChooserDialog(ChatFragmentConsumer(composer, videoAttachment, 10) as MNConsumer<MNOptional<LocalFileInfo>>)
            else -> {
                videoAttachment.model.markDirty()
                composer.model.markDirty()
            }
        }
        return
    }


}
