package com.syrino.android.app.navigation.bottom

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.features.bottomtabs.views.BottomTabView

/** The current member's tab: their avatar. */
class ProfileTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int get() = PROFILE_TAB_ID

    override fun renderIcon(imageView: ShapeableImageView) {
        imageView.load(User.current().avatarUrl, R.drawable.greyed_default_avatar)
    }
}
