package com.syrino.android.features.media.attachments.link.space

import android.view.View
import app.actions.DispatchAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Full-size space link card; a tap opens the link unless the model has its own click handler. */
class SpaceLinkAttachmentDefaultComponent(
    model: SpaceLinkAttachmentModel
) : LinkAttachmentCardComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentModel>(
    model,
    R.layout.component_space_link_attachment,
    R.layout.embedded_space_link_view_layout,
)
{
    override fun extendTap(view: View) = DispatchAction(this, 2).run()
}
