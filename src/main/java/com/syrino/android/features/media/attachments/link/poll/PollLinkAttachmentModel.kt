package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the poll link card. */
class PollLinkAttachmentModel : BaseAttachmentModel<PollLinkAttachmentModel>()
{
    val pollLinkAttachment: PollLinkAttachment get() = attachment as? PollLinkAttachment ?: PollLinkAttachment()
}
