package com.syrino.android.app.navigation.bottom

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import app.navigation.indicators.BottomIndicatorStyler
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.bottomtabs.views.BottomTabView

/**
 * One tab of the main screen's bottom bar: its icon, the badge on it and whether it shows. The
 * tab's view is a [BottomTabView] whose binding holds the icon and the badge.
 */
abstract class BottomNavigationTab(val tab: TabLayout.Tab, val bottomTabView: BottomTabView) {

    /** What the badge on a tab shows. */
    sealed class IndicatorStyle {
        object NONE : IndicatorStyle()
        object BULLET : IndicatorStyle()
        class COUNT(val count: Int, val style: Int) : IndicatorStyle()
    }

    abstract val tabId: Int

    open val indicatorStyle: IndicatorStyle get() = IndicatorStyle.NONE

    open val isVisible: Boolean get() = true

    val isSelected: Boolean get() = tab.isSelected

    fun select() = tab.select()

    protected abstract fun renderIcon(imageView: ShapeableImageView)

    /** Draws the tab again from the current network and user. */
    fun rerenderView() {
        tab.view.visibility = if (isVisible) View.VISIBLE else View.GONE
        val binding = bottomTabView.binding
        renderIcon(binding.imageView)
        val style = indicatorStyle
        binding.indicatorBadge.visibility = if (style == IndicatorStyle.NONE) View.GONE else View.VISIBLE
        BottomIndicatorStyler(this).invoke(binding.indicatorBadge)
    }

    /** Shows a short tip pointing at this tab. */
    fun showTipForTab(@StringRes tipResourceId: Int) {
        TooltipCompat.setTooltipText(tab.view, tab.view.context.getString(tipResourceId))
        tab.view.performLongClick()
    }

    companion object {
        const val MAIN_TAB_ID = 1001
        const val CHAT_TAB_ID = 1002
        const val SEARCH_TAB_ID = 1003
        const val NOTIFICATIONS_TAB_ID = 1004
        const val PROFILE_TAB_ID = 1005
    }
}
