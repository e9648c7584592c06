package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Full-size internal link card; a tap opens the link unless the model has its own click handler. */
class InternalLinkAttachmentDefaultComponent(
    model: InternalLinkAttachmentModel
) : LinkAttachmentCardComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(
    model,
    R.layout.component_internal_link_attachment,
    R.layout.embedded_internal_link_view_layout,
)
{
    override fun extendTap(view: View) = TargetedAction(this, 26).run()
}
