package com.syrino.android.ui.compose.components.mediaattachment

import android.content.Context

import com.syrino.android.features.media.attachments.BaseAttachment

/** What a tap (or long press) on an attachment does. */
interface MediaAttachmentClickHandler {
    fun onMediaAttachmentClicked(context: Context, attachment: BaseAttachment)

    /** Opens each attachment as its type says. */
    object DefaultMediaAttachmentClickHandler : DefaultMediaAttachmentClickHandlerImpl()

    /** Does nothing. */
    object NoOpMediaAttachmentClickHandler : MediaAttachmentClickHandler {
        override fun onMediaAttachmentClicked(context: Context, attachment: BaseAttachment) = Unit
    }
}

/** The size tier of an attachment and of the link, file or image card drawn for it. */
enum class MediaAttachmentStyle {
    Small,
    Medium,
    Large,
}
