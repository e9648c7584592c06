/*
 * Lets a plain click action, or no action at all, stand in wherever an attachment click handler is
 * required.
 */
package app.chat.compose

import android.content.Context
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentClickHandler

/**
 * Adapter class to convert a lambda to MediaAttachmentClickHandler interface
 */
internal class MediaAttachmentClickAdapter(private val onClick: (() -> Unit)?) : MediaAttachmentClickHandler {
    /**
     * Both the context and the clicked attachment are ignored. A null onClick makes every click a
     * no-op; otherwise the lambda runs once per click.
     */
    override fun onMediaAttachmentClicked(context: Context, attachment: BaseAttachment) {
        onClick?.invoke()
    }
}
