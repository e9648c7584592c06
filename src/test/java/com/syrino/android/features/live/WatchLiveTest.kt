package com.syrino.android.features.live

import android.content.ComponentName
import android.os.Binder
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Watching a live session (the video meeting is a stand-in): a host is live; a member taps its card in the main
 * screen's live gallery, joins it as a viewer on the server, and leaves with Leave, which takes them off the
 * server's attendees.
 */
@RunWith(RobolectricTestRunner::class)
class WatchLiveTest {
    @Test
    fun watchFromTheGalleryThenLeave() = StartHarness().use { start ->
        val session = ChatSession(start)
        val (hank, hankToken) = session.member("hank")
        val (vera, _) = session.member("vera")
        start.server.addHost(hank, session.network)
        val id = session.api("POST", "networks/${session.network}/spaces/${session.network}/live_spaces", "Bearer $hankToken",
            """{"name":"Morning show","should_record":false,"notify_members":true}""").getLong("id")
        session.api("POST", "networks/${session.network}/live_spaces/$id/attendees", "Bearer $hankToken", """{"join_as":"speaker"}""")
        fun attendees() = session.api("GET", "networks/${session.network}/live_spaces/$id/attendees", "Bearer $hankToken")
            .getJSONArray("items").let { a -> (0 until a.length()).associate { a.getJSONObject(it).getLong("id") to a.getJSONObject(it).getString("role") } }
        // the live screen binds its notification service; Android hands over the service's component and binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), LiveNotificationService::class.java), Binder())
        session.signIn("vera")

        start.settle { start.shows("Morning show") }
        start.click("Morning show")
        start.settle(stableMs = 500)
        val live = start.launchStarted()
        start.settle { attendees().containsKey(vera) && start.shows(start.string("leave")) }
        assertEquals(mapOf(hank to "speaker", vera to "viewer"), attendees())

        start.click(start.string("leave"))
        assertTrue(start.activity.isFinishing)
        live.pause().stop().destroy() // Android ends the finished activity
        start.settle { !attendees().containsKey(vera) }
        assertEquals(mapOf(hank to "speaker"), attendees())
    }
}
