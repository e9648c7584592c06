package com.syrino.android.features.notifications.screens

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A notification made while the app is open: another member follows the user, the server tells the user's channel
 * (user_updated), and the open notifications tab's badge counts it without a refresh.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationReachesBadgeTest {
    @Test
    fun newNotificationCountsOnTheOpenTab() = StartHarness().use { start ->
        val bob = start.signUp("bob@example.com", "bob-password", "Bob")
        val ann = start.signUp("ann@example.com", "ann-password", "Ann")
        start.signInAs("ann@example.com", "ann-password")
        start.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        start.settle(30_000, 1_000) { start.drawFrames(); start.shows(start.string("no_notifications")) }
        val badge = { start.view<TabLayout>(R.id.tab_layout)?.getTabAt(TabAdapter.NOTIFICATIONS_POSITION)?.view
            ?.findViewById<TextView>(R.id.indicator_text)?.takeIf { it.isShown }?.text?.toString() }
        assertEquals(null, badge())
        val channel = { Realtime.getChannel(User.current().channelName)?.let { c -> Realtime.getPrivateChannel(c)?.isSubscribed } == true }
        start.settle(30_000, 0, channel) // the user's channel, which the server tells

        start.call("POST", "networks/${start.server.networkId()}/current_user/follows",
            "Bearer " + bob.getJSONObject("access_token").getString("token"), """{"member_id":${ann.getLong("id")}}""")
        start.settle(30_000, 500) { badge() == "1" }
        assertEquals("badge (count ${User.current().unreadNotificationCount}, channel ${channel()})", "1", badge())
    }
}
