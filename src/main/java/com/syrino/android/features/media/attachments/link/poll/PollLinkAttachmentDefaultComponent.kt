package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import app.actions.DispatchAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Full-size poll link card; a tap opens the link unless the model has its own click handler. */
class PollLinkAttachmentDefaultComponent(
    model: PollLinkAttachmentModel
) : LinkAttachmentCardComponent<PollLinkAttachmentDefaultComponent, PollLinkAttachmentModel>(
    model,
    R.layout.component_poll_link_attachment,
    R.layout.embedded_poll_link_view_layout,
)
{
    override fun extendTap(view: View) = DispatchAction(this, 0).run()
}
