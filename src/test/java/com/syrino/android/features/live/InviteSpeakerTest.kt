package com.syrino.android.features.live

import com.syrino.android.R
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host invites a viewer to speak (the video meeting is a stand-in): from his live space's participant list, the
 * "+" opens the invite screen, where he picks the viewer and taps Invite; the server marks her invited, and once she
 * accepts she speaks.
 */
@RunWith(RobolectricTestRunner::class)
class InviteSpeakerTest {
    @Test
    fun hostInvitesAViewerWhoAccepts() = StartHarness().use { start ->
        val stage = LiveStage(start, "Panel")
        val (vera, veraToken) = stage.session.member("vera")
        val join = "networks/${stage.session.network}/live_spaces/${stage.id}/attendees"
        stage.session.api("POST", join, "Bearer $veraToken", "{}")
        stage.session.signIn("hank")
        stage.open("Panel", rejoinAs = start.string("join_speaker"))
        start.settle { start.shows(start.string("end_livestream")) }

        stage.participants()
        start.settle { start.shows("vera Start") }
        start.clickIcon(R.drawable.add_boxed_fill_24)
        start.settle(stableMs = 1_000) { start.shows("vera Start") && start.shows(start.string("invite")) }
        start.click("vera Start")
        start.settle(stableMs = 0) { start.shows("1 ${start.string("selected")}") } // the title counts her
        start.click(start.string("invite"))
        start.settle { stage.attendees()[vera] == "invitee" }
        assertEquals("invitee", stage.attendees()[vera])

        stage.session.api("POST", join, "Bearer $veraToken", """{"join_as":"speaker"}""") // she accepts in her app
        assertEquals("speaker", stage.attendees()[vera])

        // a finger on End livestream, in the header over the speaker tiles, ends his live screen
        stage.back()
        start.click(start.string("end_livestream"), finger = true)
        start.settle(stableMs = 0) { start.activity.isFinishing }
        assertTrue(start.activity.isFinishing)
    }
}
