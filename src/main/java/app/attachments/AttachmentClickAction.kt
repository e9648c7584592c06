/*
 * Wraps a media attachment click as a no-argument callback: each invocation passes the context and
 * attachment captured at construction to the handler.
 */
package app.attachments

import android.content.Context
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentClickHandler

private class AttachmentClickAction(
    private val handler: MediaAttachmentClickHandler,
    private val context: Context,
    private val attachment: BaseAttachment,
) : () -> Unit {
    override fun invoke() {
        handler.onMediaAttachmentClicked(context, attachment)
    }
}
