package com.syrino.android.features.media.attachments.link

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.media.attachments.BaseAttachment

/**
 * A link shown as a card ("NorbeRex"): where it goes, its title, text and image. [objectType] names
 * the kind of link in the read event sent when the card is opened.
 */
abstract class LinkAttachment(private val objectType: String) : BaseAttachment()
{
    var url = ""
    var title = ""
    var description = ""
    var imageUrl = ""

    fun sendReadEventForNorbeRex()
    {
        LegacyAnalytics.sendEvent("read link card", "read", objectType, url)
    }
}
