package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the internal link card. */
class InternalLinkAttachmentModel : BaseAttachmentModel<InternalLinkAttachmentModel>()
{
    val internalLinkAttachment: InternalLinkAttachment get() = attachment as? InternalLinkAttachment ?: InternalLinkAttachment()
}
