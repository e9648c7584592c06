package com.syrino.android.features.media.data

/** A link tapped in a text: its target [url] and the [text] that showed it. */
class LinkInfo @JvmOverloads constructor(val url: String, val text: String = "")
{
    /** A hashtag's link opens a space's hashtag list ("spaces/{network_id}/spaces/{space_id}/hashtags"). */
    @get:JvmName("hashtagDeeplink")
    val isHashtagDeeplink: Boolean get() = text.startsWith("#") || url.contains("/hashtags")

    fun isHashtagDeeplink(): Boolean = isHashtagDeeplink
}
