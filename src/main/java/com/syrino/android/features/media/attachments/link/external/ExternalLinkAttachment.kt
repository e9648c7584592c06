package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.link.LinkAttachment

class ExternalLinkAttachment : LinkAttachment("external_link")
{
    var faviconTitle = ""
    var faviconUrl = ""
    /** 1 for a video link, 2 for an image link, 0 for others. */
    var type = 0
}
