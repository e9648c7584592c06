package com.syrino.android.features.carousel.data

/** A group of discovery results that a carousel shows, with a link to the rest when it has more. */
interface BaseDiscovery
{
    val moreLink: String

    fun hasMore(): Boolean = moreLink.isNotEmpty()
}
