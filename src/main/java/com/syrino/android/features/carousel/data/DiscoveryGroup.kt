package com.syrino.android.features.carousel.data

import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.SearchResultData

/**
 * One group of the discovery screen: a row of members or a carousel of cards under a label.
 */
class DiscoveryGroup(private val data: DiscoveryGroupData) : BaseDiscovery
{
    /** [TYPE_MEMBERS] for a members group, [TYPE_CARDS] for any other. */
    val type: Int get() = if (data.type == "members") TYPE_MEMBERS else TYPE_CARDS
    val label: String get() = data.title
    val items: List<SearchResultData> get() = data.items
    override val moreLink: String = ""

    companion object
    {
        const val TYPE_MEMBERS = 1
        const val TYPE_CARDS = 2
    }
}
