package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the plan link card. */
class PlanLinkAttachmentModel : BaseAttachmentModel<PlanLinkAttachmentModel>()
{
    val planLinkAttachment: PlanLinkAttachment get() = attachment as? PlanLinkAttachment ?: PlanLinkAttachment()
}
