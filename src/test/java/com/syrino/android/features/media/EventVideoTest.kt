package com.syrino.android.features.media

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import com.syrino.android.R
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Watching a post's uploaded video: the play button on an event's header fetches where the video streams from and
 * plays it in the player screen; leaving the player stores how far the member watched on the server.
 */
@RunWith(RobolectricTestRunner::class)
class EventVideoTest {
    @Test
    fun anEventsVideoPlaysAndItsProgressIsStored() = StartHarness().use { start ->
        val network = start.server.networkId()
        val hana = start.signUp("hana@example.com", "hana-password", "hana")
        val auth = "Bearer ${hana.getJSONObject("access_token").getString("token")}"
        val space = start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Garden", "public", hana.getLong("id"))
        start.server.enableSpaceFlag(space, "autojoin_space")
        val video = start.server.uploadVideo(hana.getLong("id"), HeaderVideo.silence())
        val starts = Instant.now().plus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        val event = JSONObject(start.call("POST", "networks/$network/posts", auth,
            """{"type":"event","title":"Seed swap","text":"Bring seeds","starts_at":"$starts","ends_at":"${starts.plus(2, ChronoUnit.HOURS)}",""" +
                """"space_id":$space,"main_video_external_asset_id":$video,"header_image_url":"${start.server.url}assets/$video/file"}""")).getLong("id")
        start.signInAs("hana@example.com", "hana-password")
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$event")))
        start.settle { start.shows("Bring seeds") }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.peekNextStartedActivity() != null) app.nextStartedActivity // what the app asked of Android before is not the player
        start.clickIcon(R.drawable.play_button_40)
        start.settle(30_000, 500) { app.peekNextStartedActivity()?.component?.className == MediaActivity::class.java.name }
        start.launchStarted()
        start.settle(30_000, 500) { HeaderVideo.played(start) } // the player loads and plays the video
        val player = start.windows().last()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { player.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

        fun progress() = JSONObject(start.call("GET", "networks/$network/posts/$event/video_progresses", auth, "")).getJSONArray("items")
        start.settle(30_000, 500) { progress().length() == 1 }
        assertEquals(1, progress().length())
        assertEquals(event, progress().getJSONObject(0).getLong("post_id"))
    }
}
