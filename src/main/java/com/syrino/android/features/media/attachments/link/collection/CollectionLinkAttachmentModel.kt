package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/** Model of the collection link card. */
class CollectionLinkAttachmentModel : BaseAttachmentModel<CollectionLinkAttachmentModel>()
{
    val collectionAttachment: CollectionLinkAttachment get() = attachment as? CollectionLinkAttachment ?: CollectionLinkAttachment()
}
