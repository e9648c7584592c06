package com.syrino.android.features.media

import android.content.Intent
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Watching a video: a tap on a space's About page header plays its header video in the player screen; a video that
 * can't be played (the server has no such file) shows the app's error, and OK closes the player.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlaybackTest {
    /** Opens the space's About page from its screen's more button and taps its header image, which plays the video. */
    private fun playHeaderVideo(start: StartHarness, space: Long, name: String) = start.run {
        deliver(Intent(activity, activity.javaClass).putExtra("link", "syrino://spaces/${server.networkId()}/spaces/$space/feed"))
        settle(30_000, 1_000) { FeedScreens.shows(this, name) }
        clickIcon(R.drawable.more_24)
        settle(stableMs = 1_000)
        // what the app asked of Android before (a permission) is not the player screen
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.peekNextStartedActivity()?.component == null && app.nextStartedActivity != null) Unit
        check(view<View>(R.id.background_image)!!.performClick())
        settle(stableMs = 1_000)
        launchStarted()
    }

    @Test
    fun aVideoThatCannotPlayShowsTheError() = StartHarness().use { start ->
        val network = start.server.networkId()
        val space = start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Meadow", "public", 0)
        start.signInThroughApp("pia")
        start.server.setHeaderVideo(space, "video/mp4", "${start.server.url}assets/0/file") // no such file

        playHeaderVideo(start, space, "Meadow")
        val error = start.string("error_try_again")
        start.settle { start.shows(error) }
        assertTrue(start.shows(error))
        start.click(start.string("okay"))
        start.settle(stableMs = 1_000) { start.activity.isFinishing }
        assertTrue(start.activity.isFinishing)
    }
}
