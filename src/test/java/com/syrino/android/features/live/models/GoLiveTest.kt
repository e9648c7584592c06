package com.syrino.android.features.live.models

import android.Manifest
import android.content.ComponentName
import android.os.Binder
import android.view.KeyEvent
import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.services.LiveNotificationService
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Going live as a host of the network (the video meeting is a stand-in): the drawer's Go live row opens the
 * ready-to-go screen (with the live time and attendees that the plan leaves), whose settings (name, recording, mirror) and button make the live space on the server and
 * join it as its speaker; the stream settings reach the broadcast; ending it ends the live space, so a later join is refused.
 */
@RunWith(RobolectricTestRunner::class)
class GoLiveTest {
    @Test
    fun goLiveFromTheDrawerThenEndIt() = StartHarness().use { start ->
        val session = ChatSession(start)
        start.server.enableSpaceFlag(start.server.createSpace(session.network, start.server.createCollection(session.network, "Spaces"), "General", "public", 0), "autojoin_space")
        val (lola, lolaToken) = session.member("lola")
        val (_, viewerToken) = session.member("vic")
        start.server.addHost(lola, session.network)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // the live screen binds its notification service; Android hands over the service's component and binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), LiveNotificationService::class.java), Binder())
        session.signIn("lola")

        start.clickIcon(R.drawable.menu_show_24) // the title's drawer icon
        start.drawFrames()
        start.scrollTo(start.string("go_live_network"))
        start.click(start.string("go_live_network"))
        start.settle(stableMs = 0) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == LiveBroadcastActivity::class.java.name }
        val live = start.launchStarted()
        start.settle { start.shows(start.string("go_live_now")) }
        // under Go live now: the live hours, minutes and attendees that the network's plan leaves (the server's usage)
        val usage = session.api("GET", "networks/${session.network}/live_spaces_usage", "Bearer $lolaToken")
        val hours = usage.getDouble("remaining_hours")
        val boosts = start.string("live_engagement_boosts_usage_template").format(hours.toInt(), ((hours - hours.toInt()) * 60).toInt(), usage.getInt("max_attendees"))
        start.settle(stableMs = 0) { start.shows(boosts) }
        assertTrue(boosts, start.shows(boosts))
        // the stream's settings before going live: its name, no recording, the camera's mirror
        start.type(0, "Morning show")
        start.click(start.string("live_recording"))
        val mirroredBefore = start.activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastFragment>().first().broadcast.isCameraMirrored
        start.click(start.string("live_video_mirror_settings"))
        start.click(start.string("go_live_now"))
        start.settle { start.shows(start.string("end_livestream")) }

        val online = session.api("GET", "networks/${session.network}/live_spaces/online", "Bearer $lolaToken").getJSONArray("items")
        assertEquals(1, online.length())
        val space = online.getJSONObject(0)
        assertEquals("Morning show", space.getString("name"))
        assertEquals(lola, space.getLong("creator_id"))
        assertFalse(space.getBoolean("is_recording"))

        // stream settings, from the more button: the mirror switch reaches the broadcast
        start.clickIcon(R.drawable.more_24)
        start.settle { start.shows(start.string("live_video_mirror_settings")) }
        val broadcast = start.activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastFragment>().first().broadcast
        val mirrored = broadcast.isCameraMirrored
        assertEquals(!mirroredBefore, mirrored)
        start.click(start.string("live_video_mirror_settings"))
        start.settle(stableMs = 0) { broadcast.isCameraMirrored != mirrored }
        assertEquals(!mirrored, broadcast.isCameraMirrored)
        val windows = start.windows() // back closes the settings screen
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { windows.last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        start.settle(stableMs = 0) { start.windows().size < windows.size && start.shows(start.string("end_livestream")) }

        start.click(start.string("end_livestream"))
        assertTrue(start.activity.isFinishing)
        live.pause().stop().destroy() // Android ends the finished activity
        val id = space.getLong("id")
        start.settle { session.api("GET", "networks/${session.network}/live_spaces/$id", "Bearer $lolaToken").getString("status") == "ended" }
        assertEquals("ended", session.api("GET", "networks/${session.network}/live_spaces/$id", "Bearer $lolaToken").getString("status"))
        val late = runCatching { session.api("POST", "networks/${session.network}/live_spaces/$id/attendees", "Bearer $viewerToken", "{}") }
        assertTrue("${late.exceptionOrNull()}", late.exceptionOrNull()?.message?.contains(": 410") == true)
    }

}
