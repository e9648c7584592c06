package com.syrino.android.features.carousel.data

/** Results that come with no discovery group: nothing more to show. */
class DiscoveryEmpty : BaseDiscovery
{
    override val moreLink: String = ""
}
