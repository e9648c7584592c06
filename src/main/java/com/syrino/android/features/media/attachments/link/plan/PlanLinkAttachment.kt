package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.LinkAttachment

class PlanLinkAttachment : LinkAttachment("plan_link")
{
    var price: MNString = MNString.fromString("")
    var avatarUrls: List<String> = emptyList()
}
