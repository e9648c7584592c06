package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the event link card. */
class EventLinkAttachmentModel : BaseAttachmentModel<EventLinkAttachmentModel>()
{
    val eventLinkAttachment: EventLinkAttachment get() = attachment as? EventLinkAttachment ?: EventLinkAttachment()
}
