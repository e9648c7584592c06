package com.syrino.android.features.media.attachments.link.event

import android.view.View
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Compact event link card; a tap opens the link unless the model has its own click handler. */
class EventLinkAttachmentSmallComponent(
    model: EventLinkAttachmentModel
) : LinkAttachmentCardComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(
    model,
    R.layout.component_event_link_small_attachment,
    R.layout.embedded_event_link_view_layout,
)
{
    override fun extendTap(view: View) = TargetedAction(this, 23).run()
}
