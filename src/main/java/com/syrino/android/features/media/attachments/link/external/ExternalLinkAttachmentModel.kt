package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the external link card. */
class ExternalLinkAttachmentModel : BaseAttachmentModel<ExternalLinkAttachmentModel>()
{
    val externalLinkAttachment: ExternalLinkAttachment get() = attachment as? ExternalLinkAttachment ?: ExternalLinkAttachment()
}
