package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.LinkAttachment

class InternalLinkAttachment : LinkAttachment("internal_link")
{
    var spaceTag: Tag = Tag.empty()
}
