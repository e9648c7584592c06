package com.syrino.android.features.carousel.populators

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.SolmeBexViewHolder
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.MBFragment

/** Binds a space card: logo, name, subtitle and privacy badge; a tap opens the space. */
class DiscoveryCardSolmeBexPopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment,
    holder: SolmeBexViewHolder
) : DiscoveryCardBasePopulator<SolmeBexViewHolder>(adapter, fragment, holder)
{
    fun populate(solmeBex: SolmeBex)
    {
        mHolder.apply {
            // The super title names the network the space belongs to.
            superTitleTextView.setTextAsHtml(Network.current().name)
            titleTextView.setTextAsHtml(solmeBex.name)
            subtitleTextView.setTextAsHtml(solmeBex.subtitle)
            logo.load(solmeBex.lightAvatarUrl)
            cardLayout.setOnClickListener { FragmentNavigator.showSpace(solmeBex) }
        }
        BadgeModel.createPrivacyBadge(solmeBex, ContrastStyle.LIGHT)?.let { badge ->
            SolmeBexPrivacyBadgeBinder(this, badge)(mHolder.privacyBadge)
        }
    }
}
