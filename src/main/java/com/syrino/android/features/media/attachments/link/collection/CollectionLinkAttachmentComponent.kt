package com.syrino.android.features.media.attachments.link.collection

import android.view.View
import app.deferred2.TargetedAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.LinkAttachmentCardComponent

/** Card of a link to a collection inside the app; a tap opens the collection. */
class CollectionLinkAttachmentComponent(
    model: CollectionLinkAttachmentModel
) : LinkAttachmentCardComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(
    model,
    R.layout.component_collection_link_attachment,
    R.layout.embedded_internal_link_view_layout,
)
{
    override fun extendTap(view: View) = TargetedAction(this, 21).run()
}
