package com.syrino.android.features.media.attachments.link.space

import android.view.View
import app.actions.DispatchAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Compact space link card; a tap opens the link unless the model has its own click handler. */
class SpaceLinkAttachmentSmallComponent(
    model: SpaceLinkAttachmentModel
) : LinkAttachmentCardComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(
    model,
    R.layout.component_space_link_small_attachment,
    R.layout.embedded_space_link_small_view_layout,
)
{
    override fun extendTap(view: View) = DispatchAction(this, 3).run()
}
