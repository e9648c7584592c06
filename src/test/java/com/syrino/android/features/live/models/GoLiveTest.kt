package com.syrino.android.features.live.models

import android.Manifest
import android.app.Activity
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
import org.robolectric.android.controller.ActivityController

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
        val (lola, lolaToken) = signInHost(start, session, 18 * 60) // 18 minutes of live time used this month
        val live = openReadyToGo(start)
        val (_, viewerToken) = session.member("vic")
        // under Go live now: the live hours, minutes and attendees that the network's plan leaves (the server's usage)
        val usage = session.api("GET", "networks/${session.network}/live_spaces_usage", "Bearer $lolaToken")
        val seconds = Math.round(usage.getDouble("remaining_hours") * 3600) // 9.7 hours: 9 h 42 min
        val boosts = start.string("live_engagement_boosts_usage_template").format(seconds / 3600, seconds % 3600 / 60, usage.getInt("max_attendees"))
        start.settle(stableMs = 0) { start.shows(boosts) }
        assertTrue(boosts, start.shows(boosts))
        // the stream's settings before going live: its name, no recording, the camera's mirror
        start.clickIcon(R.drawable.close_16) // the name's clear button empties the name that going live sends
        assertEquals("", start.activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastFragment>().first().broadcast.title.get(start.activity))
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

/** lola, a host of the network whose live spaces have used [usedSeconds] of its plan this month, signs in. */
internal fun signInHost(start: StartHarness, session: ChatSession, usedSeconds: Long): Pair<Long, String> {
    val general = start.server.createSpace(session.network, start.server.createCollection(session.network, "Spaces"), "General", "public", 0)
    start.server.enableSpaceFlag(general, "autojoin_space")
    val (id, token) = session.member("lola")
    start.server.addHost(id, session.network)
    start.server.addEndedLiveSpace(general, id, usedSeconds)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // the live screen binds its notification service; Android hands over the service's component and binder
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
        ComponentName(RuntimeEnvironment.getApplication(), LiveNotificationService::class.java), Binder())
    session.signIn("lola")
    return id to token
}

/** The drawer's Go live row opens Ready to go, on the live screen that the app starts. */
internal fun openReadyToGo(start: StartHarness): ActivityController<out Activity> {
    start.clickIcon(R.drawable.menu_show_24) // the title's drawer icon
    start.drawFrames()
    start.scrollTo(start.string("go_live_network"))
    start.click(start.string("go_live_network"))
    start.settle(stableMs = 0) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == LiveBroadcastActivity::class.java.name }
    return start.launchStarted().also { start.settle { start.shows(start.string("go_live_now")) } }
}
