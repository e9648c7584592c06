package com.syrino.android.app.navigation.bottom

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.load
import com.syrino.android.features.bottomtabs.views.BottomTabView

/** The network's tab: its avatar, with a bullet while the feed has new activity. */
class MainTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int get() = MAIN_TAB_ID

    override val indicatorStyle: IndicatorStyle
        get() = if (Network.current().feedFeature.hasFeedNewActivity) IndicatorStyle.BULLET else IndicatorStyle.NONE

    override fun renderIcon(imageView: ShapeableImageView) {
        imageView.load(Network.current().lightAvatarUrl, R.drawable.placeholder)
    }
}
