package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.link.LinkAttachment

class SpaceLinkAttachment : LinkAttachment("space_link")
{
    var avatarImageUrl = ""
    var actionText: String? = null
}
