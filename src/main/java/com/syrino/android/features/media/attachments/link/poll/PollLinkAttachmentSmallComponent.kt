package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import app.actions.DispatchAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Compact poll link card; a tap opens the link unless the model has its own click handler. */
class PollLinkAttachmentSmallComponent(
    model: PollLinkAttachmentModel
) : LinkAttachmentCardComponent<PollLinkAttachmentSmallComponent, PollLinkAttachmentModel>(
    model,
    R.layout.component_poll_link_small_attachment,
    R.layout.embedded_poll_link_small_view_layout,
)
{
    override fun extendTap(view: View) = DispatchAction(this, 1).run()
}
