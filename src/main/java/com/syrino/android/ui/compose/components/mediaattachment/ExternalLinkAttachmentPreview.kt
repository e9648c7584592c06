/*
 * Shows one external link attachment through the shared media attachment component: it wraps the
 * attachment in a model on each composition and passes the given style straight through.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import androidx.compose.runtime.Composable
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment

class ExternalLinkAttachmentPreview(
    private val attachment: ExternalLinkAttachment,
    private val style: MediaAttachmentStyle
) {
    @Composable
    fun Content() {
        MediaAttachmentComponent(
            attachmentModel = MediaAttachmentModel(attachment = attachment),
            clickHandler = MediaAttachmentClickHandler.NoOpMediaAttachmentClickHandler,
            style = style
        )
    }
}
