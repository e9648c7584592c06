package com.syrino.android.features.live

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Watching a live session (the video meeting is a stand-in): a host is live; a member taps its card in the main
 * screen's live gallery, joins it as a viewer on the server, and leaves with Leave, which takes them off the
 * server's attendees. The participant count, the viewer's own join included, opens the list of who is there,
 * and counts another viewer who joins, until they leave.
 */
@RunWith(RobolectricTestRunner::class)
class WatchLiveTest {
    @Test
    fun watchFromTheGalleryThenLeave() = StartHarness().use { start ->
        val stage = LiveStage(start, "Morning show")
        val hank = stage.host.first
        val (vera, _) = stage.session.member("vera")
        stage.session.signIn("vera")

        val live = stage.open("Morning show")
        start.settle { stage.attendees().containsKey(vera) && start.shows(start.string("leave")) }
        assertEquals(mapOf(hank to "speaker", vera to "viewer"), stage.attendees())
        start.settle(stableMs = 0) { stage.count() == "2" } // the host and the viewer herself
        assertEquals("2", stage.count())
        stage.participants()
        start.settle(stableMs = 0) { start.shows("hank Start") && start.shows("vera Start") }
        assertTrue(start.shows("hank Start") && start.shows("vera Start"))
        stage.back()

        // the count at the foot of the screen follows who joins and leaves (the server's live events)
        val (walt, waltToken) = stage.session.member("walt")
        val attendees = "networks/${stage.session.network}/live_spaces/${stage.id}/attendees"
        stage.session.api("POST", attendees, "Bearer $waltToken", """{"join_as":"viewer"}""")
        start.settle(stableMs = 0) { stage.count() == "3" }
        assertEquals("3", stage.count())
        stage.session.api("DELETE", "$attendees/$walt", "Bearer $waltToken")
        start.settle(stableMs = 0) { stage.count() == "2" }
        assertEquals("2", stage.count())

        start.click(start.string("leave"), finger = true) // a finger on Leave, in the header over the speaker tiles
        start.settle(stableMs = 0) { start.activity.isFinishing }
        assertTrue(start.activity.isFinishing)
        live.pause().stop().destroy() // Android ends the finished activity
        start.settle { !stage.attendees().containsKey(vera) }
        assertEquals(mapOf(hank to "speaker"), stage.attendees())
    }
}
