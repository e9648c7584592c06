package com.syrino.android.features.notifications.screens

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mark all as read: two members followed the user; the notifications screen's badge marks both read, on the server, in the count and in the rows, and the tab's badge ("2") goes. */
@RunWith(RobolectricTestRunner::class)
class MarkAllReadTest {
    @Test
    fun badgeMarksEveryNotificationRead() = StartHarness().use { start ->
        val ann = start.signUp("ann@example.com", "ann-password", "Ann")
        for (name in listOf("Bob", "Carl")) {
            start.call("POST", "networks/${start.server.networkId()}/current_user/follows",
                "Bearer " + start.signUp("${name.lowercase()}@example.com", "x-password", name).getJSONObject("access_token").getString("token"),
                """{"member_id":${ann.getLong("id")}}""")
        }
        start.signInAs("ann@example.com", "ann-password")
        start.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        val badge = start.string("mark_all_as_read")
        start.settle(30_000, 1_000) { start.shows("Carl Start followed you") && start.shows(badge) }
        assertEquals(2, NotificationManager.unreadNotificationsCount)
        val tabBadge = { start.view<TabLayout>(R.id.tab_layout)?.getTabAt(TabAdapter.NOTIFICATIONS_POSITION)?.view
            ?.findViewById<TextView>(R.id.indicator_text)?.takeIf { it.isShown }?.text?.toString() }
        assertEquals("2", tabBadge())

        start.click(badge)
        start.settle(30_000, 1_000) { NotificationManager.unreadNotificationsCount == 0 }
        assertEquals(0, NotificationManager.unreadNotificationsCount)
        assertEquals(listOf(true, true), NotificationManager.items.map { it.isRead })
        val onServer = JSONObject(start.call("GET", "networks/${start.server.networkId()}/notifications", "Bearer " +
            ann.getJSONObject("access_token").getString("token"), "")).getJSONArray("items")
        assertEquals(listOf(true, true), (0 until onServer.length()).map { onServer.getJSONObject(it).getBoolean("is_read") })
        assertFalse("badge gone", start.shows(badge))
        assertEquals("the tab's badge", null, tabBadge())
    }
}
