package com.syrino.android.features.notifications.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The notifications tab: a notification the server made for the user (another member followed them) shows as a
 * row; a tap on it marks it read, on the server too, and opens its target (the follower's profile).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    @Test
    fun followNotificationShowsAndOpensAsRead() = StartHarness(File("target/i39-shots/notifications")).use { start ->
        val bob = start.signUp("bob@example.com", "bob-password", "Bob")
        val ann = start.signUp("ann@example.com", "ann-password", "Ann")
        start.call("POST", "networks/${start.server.networkId()}/current_user/follows",
            "Bearer " + bob.getJSONObject("access_token").getString("token"), """{"member_id":${ann.getLong("id")}}""")
        start.signInAs("ann@example.com", "ann-password")

        start.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        start.step("list", 30_000, 1_000) { start.shows("Bob Start followed you") }
        assertTrue("row: ${start.shownFragment()}", start.shows("Bob Start followed you"))
        assertEquals(1, NotificationManager.unreadNotificationsCount)

        start.click("Bob Start followed you")
        start.step("opened", 30_000, 1_000) { start.shows("Bob Start") && !start.shows("followed you") }
        assertEquals(0, NotificationManager.unreadNotificationsCount)
        val read = start.call("GET", "networks/${start.server.networkId()}/notifications?page=1&per_page=20",
            "Bearer " + ann.getJSONObject("access_token").getString("token"), "")
        assertTrue("read on the server: $read", read.contains("\"is_read\":true"))
        assertTrue("profile shown: ${start.shownFragment()}", start.shownFragment().contains("Profile", true))
    }
}
