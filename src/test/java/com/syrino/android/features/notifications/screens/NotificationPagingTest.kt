package com.syrino.android.features.notifications.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notifications tab over 22 notifications (22 members followed the user): pulled down, it reloads and shows one
 * made since; scrolled to its end, it loads the next page (20 a page) and shows the oldest.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPagingTest {
    @Test
    fun refreshesWhenPulledAndPagesOnScroll() = StartHarness().use { start ->
        val ann = start.signUp("ann@example.com", "ann-password", "Ann").getLong("id")
        fun follow(name: String) = start.call("POST", "networks/${start.server.networkId()}/current_user/follows",
            "Bearer " + start.signUp("$name@example.com", "$name-password", name).getJSONObject("access_token").getString("token"), """{"member_id":$ann}""")
        for (i in 1..22) follow("f$i")
        start.signInAs("ann@example.com", "ann-password")
        start.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        // the list's rows are laid out as frames are drawn; a pull while a page is still loading only waits for that page
        start.settle(30_000, 1_000) { start.drawFrames(); start.shows("f22 Start followed you") && !NotificationManager.notificationFetchingNext }

        follow("late")
        start.swipe("f22 Start followed you", 500f)
        start.settle(30_000, 1_000) { start.drawFrames(); NotificationManager.items.firstOrNull()?.text == "late Start followed you" }
        start.swipe("f22 Start followed you", 300f) // the new row came in above the one shown: the list is pulled up to it
        start.settle(30_000, 1_000) { start.drawFrames(); start.shows("late Start followed you") && !NotificationManager.notificationFetchingNext }
        assertEquals("late Start followed you", NotificationManager.items.firstOrNull()?.text)
        assertTrue("new notification shown at the top after the pull", start.shows("late Start followed you"))

        start.scrollTo("f1 Start followed you") // to the list's end, where the next page loads
        start.settle(30_000, 500) { NotificationManager.items.size == 23 && !NotificationManager.notificationFetchingNext }
        start.drawFrames()
        start.scrollTo("f1 Start followed you")
        assertEquals(23, NotificationManager.items.size)
        assertTrue("oldest notification shown after scrolling", start.shows("f1 Start followed you"))
    }
}
