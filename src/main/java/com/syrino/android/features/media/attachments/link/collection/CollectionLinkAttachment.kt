package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.link.LinkAttachment

class CollectionLinkAttachment : LinkAttachment("collection_link")
{
    var collectionId = -1L
    var avatarUrls: List<String> = emptyList()
}
