package com.syrino.android.features.live

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A viewer invited to speak (the video meeting is a stand-in): the host's invite reaches the viewer's live screen
 * as its invite dialog; Get ready opens the speaker setup, whose button joins the live space as a speaker on the
 * server and closes the setup.
 */
@RunWith(RobolectricTestRunner::class)
class JoinAsSpeakerTest {
    @Test
    fun invitedViewerAcceptsAndJoinsAsSpeaker() = StartHarness().use { start ->
        val stage = LiveStage(start, "Panel")
        val (vera, _) = stage.session.member("vera")
        stage.session.signIn("vera")
        stage.open("Panel")
        start.settle { stage.attendees()[vera] == "viewer" && start.shows(start.string("leave")) }

        // the host invites her from the participant list of his app
        stage.session.api("POST", "networks/${stage.session.network}/live_spaces/${stage.id}/attendees/bulk_promotions", stage.hostAuth, """{"attendee_ids":[$vera]}""")
        start.settle { start.shows("hank invited you to speak") }
        assertEquals("invitee", stage.attendees()[vera])
        start.click(start.string("get_ready"))
        start.settle { start.shows(start.string("join_speaker")) }
        start.click(start.string("join_speaker"))
        start.settle { stage.attendees()[vera] == "speaker" && !start.shows(start.string("join_speaker")) }
        assertEquals("speaker", stage.attendees()[vera])
    }
}
