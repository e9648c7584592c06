package com.syrino.android.app.navigation.bottom

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.features.bottomtabs.views.BottomTabView

/** The search tab. */
class SearchTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int get() = SEARCH_TAB_ID

    override fun renderIcon(imageView: ShapeableImageView) {
        imageView.setImageResource(R.drawable.search_24)
    }
}
