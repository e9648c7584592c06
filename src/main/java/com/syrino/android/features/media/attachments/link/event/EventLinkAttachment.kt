package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.models.Tag
import java.time.ZonedDateTime
import com.syrino.android.features.media.attachments.link.LinkAttachment

class EventLinkAttachment : LinkAttachment("event_link")
{
    var dateTime: ZonedDateTime = ZonedDateTime.now()
    var shouldShowTimezone = false
    var spaceTag: Tag = Tag.empty()
}
