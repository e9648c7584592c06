package com.syrino.android.features.notifications.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The notifications tab: a notification the server made for the user (another member followed them) shows as a
 * row; a tap on it marks it read, on the server too, and opens its target (the follower's profile).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    @Test
    fun followNotificationShowsAndOpensAsRead() = StartHarness(File("target/i39-shots/notifications")).use { start ->
        val ann = followedOpensNotifications(start, "bob", "ann")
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

    /** An unread row's activity dot sits on its avatar's leading edge, half outside it (left of the avatar's circle). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unreadDotSitsOnTheAvatarsEdge() = StartHarness().use { start ->
        followedOpensNotifications(start, "cy", "di")

        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val root = start.activity.window.decorView
        val text = all(root).single { it is TextView && it.isShown && it.text.contains("followed you") }
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val dp = text.resources.displayMetrics.density
        val x = (at[0] - (12 + 40 + 2) * dp).toInt() // the text follows a 12dp gap after the 40dp avatar; 2dp left of the avatar
        val y = at[1] + text.height / 2
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        assertNotEquals("dot left of the avatar", screen.getPixel(x, (y - 12 * dp).toInt()), screen.getPixel(x, y))
    }

    /** [follower] follows [followed] on the server; [followed] signs in and opens the notifications tab with that row. */
    private fun followedOpensNotifications(start: StartHarness, follower: String, followed: String): JSONObject {
        val name = { user: String -> user.replaceFirstChar { it.uppercase() } }
        val by = start.signUp("$follower@example.com", "$follower-password", name(follower))
        val to = start.signUp("$followed@example.com", "$followed-password", name(followed))
        start.call("POST", "networks/${start.server.networkId()}/current_user/follows",
            "Bearer " + by.getJSONObject("access_token").getString("token"), """{"member_id":${to.getLong("id")}}""")
        start.signInAs("$followed@example.com", "$followed-password")
        start.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        start.step("list", 30_000, 1_000) { start.shows("${name(follower)} Start followed you") }
        return to
    }
}
