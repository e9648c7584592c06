package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.LinkAttachment

class PollLinkAttachment : LinkAttachment("poll_link")
{
    var spaceTag: Tag = Tag.empty()
}
