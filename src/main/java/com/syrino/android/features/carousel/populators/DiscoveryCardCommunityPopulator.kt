package com.syrino.android.features.carousel.populators

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.NetworkViewHolder
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.MBFragment

/** Binds a network card: logo, name, subtitle and privacy badge; a tap opens the network. */
class DiscoveryCardCommunityPopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment,
    holder: NetworkViewHolder
) : DiscoveryCardBasePopulator<NetworkViewHolder>(adapter, fragment, holder)
{
    fun populate(networkData: NetworkData)
    {
        val network = Network.from(networkData)
        mHolder.apply {
            communityLogo.load(networkData.avatarImageUrl)
            communityTitleTextView.setTextAsHtml(networkData.name)
            communitySubtitleTextView.setTextAsHtml(networkData.subtitle)
            communityPrivacyBadge.setBadgeModel(BadgeModel.createPrivacyBadge(network, ContrastStyle.LIGHT))
            communityLayout.setOnClickListener { FragmentNavigator.showSpace(network) }
        }
    }
}
