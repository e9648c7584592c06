package com.syrino.android.features.media.attachments.link.external

import android.view.View
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Full-size external link card; a tap opens the link unless the model has its own click handler. */
class ExternalLinkAttachmentDefaultComponent(
    model: ExternalLinkAttachmentModel
) : LinkAttachmentCardComponent<ExternalLinkAttachmentDefaultComponent, ExternalLinkAttachmentModel>(
    model,
    R.layout.component_external_link_attachment,
    R.layout.embedded_external_link_view_layout,
)
{
    override fun extendTap(view: View) = TargetedAction(this, 24).run()
}
