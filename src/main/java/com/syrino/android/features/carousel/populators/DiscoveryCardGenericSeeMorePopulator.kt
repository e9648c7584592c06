package com.syrino.android.features.carousel.populators

import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.GenericSeeMoreViewHolder
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.fragments.MBFragment

/** Binds the trailing "see more" card: a tap opens the group's more link. */
class DiscoveryCardGenericSeeMorePopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment?,
    holder: GenericSeeMoreViewHolder
) : DiscoveryCardBasePopulator<GenericSeeMoreViewHolder>(adapter, fragment, holder)
{
    fun populate(moreLink: String?)
    {
        mHolder.moreLayout.setOnClickListener {
            if (!moreLink.isNullOrEmpty()) UrlUtil.handleUrl(moreLink)
        }
    }
}
