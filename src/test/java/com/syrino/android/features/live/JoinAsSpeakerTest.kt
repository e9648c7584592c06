package com.syrino.android.features.live

import android.Manifest
import android.content.ComponentName
import android.os.Binder
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A viewer invited to speak (the video meeting is a stand-in): the host's invite reaches the viewer's live screen
 * as its invite dialog; Get ready opens the speaker setup, whose button joins the live space as a speaker on the
 * server and closes the setup.
 */
@RunWith(RobolectricTestRunner::class)
class JoinAsSpeakerTest {
    @Test
    fun invitedViewerAcceptsAndJoinsAsSpeaker() = StartHarness().use { start ->
        val session = ChatSession(start)
        val (hank, hankToken) = session.member("hank")
        val (vera, _) = session.member("vera")
        start.server.addHost(hank, session.network)
        val id = session.api("POST", "networks/${session.network}/spaces/${session.network}/live_spaces", "Bearer $hankToken",
            """{"name":"Panel","should_record":true,"notify_members":true}""").getLong("id")
        session.api("POST", "networks/${session.network}/live_spaces/$id/attendees", "Bearer $hankToken", """{"join_as":"speaker"}""")
        fun roleOfVera() = session.api("GET", "networks/${session.network}/live_spaces/$id/attendees", "Bearer $hankToken")
            .getJSONArray("items").let { a -> (0 until a.length()).map { a.getJSONObject(it) }.firstOrNull { it.getLong("id") == vera }?.getString("role") }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // the live screen binds its notification service; Android hands over the service's component and binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), LiveNotificationService::class.java), Binder())
        session.signIn("vera")
        start.settle { start.shows("Panel") }
        start.click("Panel")
        start.settle(stableMs = 500)
        start.launchStarted()
        start.settle { roleOfVera() == "viewer" && start.shows(start.string("leave")) }

        // the host invites her from the participant list of his app
        session.api("POST", "networks/${session.network}/live_spaces/$id/attendees/bulk_promotions", "Bearer $hankToken", """{"attendee_ids":[$vera]}""")
        start.settle { start.shows("hank invited you to speak") }
        assertEquals("invitee", roleOfVera())
        start.click(start.string("get_ready"))
        start.settle { start.shows(start.string("join_speaker")) }
        start.click(start.string("join_speaker"))
        start.settle { roleOfVera() == "speaker" && !start.shows(start.string("join_speaker")) }
        assertEquals("speaker", roleOfVera())
    }
}
