package com.syrino.android.app.navigation.bottom

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.ui.views.IndicatorView

/** The notifications tab, with the count of unread notifications. */
class NotificationsTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int get() = NOTIFICATIONS_TAB_ID

    override val indicatorStyle: IndicatorStyle
        get() = NotificationManager.unreadNotificationsCount.let { count ->
            if (count > 0) IndicatorStyle.COUNT(count, IndicatorView.Style.SQUARE) else IndicatorStyle.NONE
        }

    override fun renderIcon(imageView: ShapeableImageView) {
        imageView.setImageResource(R.drawable.notification_icon)
    }
}
