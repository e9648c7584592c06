package com.syrino.android.features.media.attachments.link.internal

import android.view.View
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Compact internal link card; a tap opens the link unless the model has its own click handler. */
class InternalLinkAttachmentSmallComponent(
    model: InternalLinkAttachmentModel
) : LinkAttachmentCardComponent<InternalLinkAttachmentSmallComponent, InternalLinkAttachmentModel>(
    model,
    R.layout.component_internal_link_small_attachment,
    R.layout.embedded_internal_link_small_view_layout,
)
{
    override fun extendTap(view: View) = TargetedAction(this, 27).run()
}
