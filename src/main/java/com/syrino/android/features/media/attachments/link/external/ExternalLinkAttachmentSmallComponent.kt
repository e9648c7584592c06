package com.syrino.android.features.media.attachments.link.external

import android.view.View
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Compact external link card; a tap opens the link unless the model has its own click handler. */
class ExternalLinkAttachmentSmallComponent(
    model: ExternalLinkAttachmentModel
) : LinkAttachmentCardComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(
    model,
    R.layout.component_external_link_small_attachment,
    R.layout.embedded_external_link_small_view_layout,
)
{
    override fun extendTap(view: View) = TargetedAction(this, 25).run()
}
