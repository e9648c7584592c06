package com.syrino.android.features.notifications.screens

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/**
 * The notifications screen: a notification the server made for the user (another member followed them)
 * shows after a pull to refresh; tapping its row marks it read, on the server too.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    @Test
    fun followNotificationShowsAndOpensAsRead() = StartHarness().use { start ->
        start.signInThroughApp("alice")
        post(start, "networks/${start.server.networkId()}/current_user/follows", "Bearer " + bobToken(start), """{"member_id":${User.current().id}}""")
        NotificationFragment.create().show()
        start.settle { start.shownFragments().any { it is NotificationFragment } }
        val screen = start.shownFragments().filterIsInstance<NotificationFragment>().single()
        screen.refresh(mutableStateOf(false))
        start.settle(stableMs = 1_000) { screen.viewModel.notifications.isNotEmpty() }
        val shown = screen.viewModel.notifications.single()
        assertEquals("Bob Start followed you" to 1, shown.text to NotificationManager.unreadNotificationsCount)

        NotificationListItemModel.fromNotificationData(shown).onClick() // what a tap on its row runs
        start.settle(stableMs = 1_000)
        assertEquals(0, NotificationManager.unreadNotificationsCount)
        NotificationManager.refresh(MBApplication.mainActivity, {}, {})
        start.settle(stableMs = 1_000) { NotificationManager.items.isNotEmpty() }
        assertTrue("read on the server", NotificationManager.items.single().isRead)
    }

    /** Signs Bob up through the server's API (app token, then sign-up) and returns his user token. */
    private fun bobToken(start: StartHarness): String =
        start.signUp("bob@example.com", "bob-password", "Bob").getJSONObject("access_token").getString("token")

    private fun post(start: StartHarness, path: String, auth: String, body: String): String {
        val connection = URL(start.server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", auth)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
