package com.syrino.android.features.media.attachments

/** Model of MediaAttachmentComposite, which shows whichever attachment it holds. */
class MediaAttachmentModel : BaseAttachmentModel<MediaAttachmentModel>()
{
    /** A tap on the shown attachment counts as a tap on the composite. */
    fun onClickAction() = signalClick()

    // Fluent forms of the inherited properties; JVM names keep them apart from the property setters.
    @JvmName("withAttachment")
    fun setAttachment(attachment: BaseAttachment) = apply { this.attachment = attachment }

    @JvmName("withRoundedCorners")
    fun setHasRoundedCorners(rounded: Boolean) = apply { hasRoundedCorners = rounded }

    @JvmName("withSize")
    fun setSize(size: Int) = apply { this.size = size }
}
