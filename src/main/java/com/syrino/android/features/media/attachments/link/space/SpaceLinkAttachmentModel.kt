package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the space link card. */
class SpaceLinkAttachmentModel : BaseAttachmentModel<SpaceLinkAttachmentModel>()
{
    val spaceLinkAttachment: SpaceLinkAttachment get() = attachment as? SpaceLinkAttachment ?: SpaceLinkAttachment()
}
