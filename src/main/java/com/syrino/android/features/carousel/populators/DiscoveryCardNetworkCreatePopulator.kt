package com.syrino.android.features.carousel.populators

import com.syrino.android.R
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.NetworkCreateViewHolder
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.fragments.MBFragment

/** Binds the trailing "create a network" card: a tap opens network creation. */
class DiscoveryCardNetworkCreatePopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment?,
    holder: NetworkCreateViewHolder
) : DiscoveryCardBasePopulator<NetworkCreateViewHolder>(adapter, fragment, holder)
{
    fun populate()
    {
        mHolder.discoveryMoreTextView.setText(R.string.or_create_a_new_network)
        mHolder.discoveryMoreLayout.setOnClickListener { WebUiNavigator.createNetwork().show() }
    }
}
