package com.syrino.android.app.navigation.bottom

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.bottomtabs.views.BottomTabView

/** The conversations tab; it shows only where the network has chat. */
class ChatTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int get() = CHAT_TAB_ID

    override val isVisible: Boolean
        get() = Network.current().isAnyFeatureFlagEnabled(FeatureFlag.CHAT, FeatureFlag.PRIVATE_CHAT, FeatureFlag.GROUP_CHAT)

    override fun renderIcon(imageView: ShapeableImageView) {
        imageView.setImageResource(R.drawable.chat_fill_24)
    }
}
