package com.syrino.android.features.media

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.contexts.MediaActivity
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
    @Test
    fun aVideoThatCannotPlayShowsTheError() = StartHarness().use { start ->
        val network = start.server.networkId()
        val space = start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Meadow", "public", 0)
        start.server.setHeaderVideo(space, "video/mp4", "${start.server.url}assets/0/file") // no such file
        start.signInThroughApp("pia")

        start.deliver(Intent(start.activity, start.activity.javaClass).putExtra("link", "syrino://spaces/$network/spaces/$space/feed"))
        start.settle(30_000, 1_000) { FeedScreens.shows(start, "Meadow") }
        start.clickIcon(R.drawable.more_24)
        // the About page's header shows its play button once the space with its video is drawn
        fun headerImage() = start.windows().reversed().firstNotNullOfOrNull { it.findViewById<View>(R.id.play_button)?.takeIf(View::isShown) }
            ?.let { (it.parent as ViewGroup).findViewById<View>(R.id.background_image) } // the header's image, under its play button
        start.settle(30_000, 500) { headerImage() != null }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.peekNextStartedActivity() != null) app.nextStartedActivity // what the app asked of Android before is not the player
        check(headerImage()!!.performClick())
        start.settle(30_000, 500) { app.peekNextStartedActivity()?.component?.className == MediaActivity::class.java.name }
        start.launchStarted()
        val error = start.string("error_try_again")
        start.settle { start.shows(error) }
        assertTrue(start.shows(error))
        start.click(start.string("okay"))
        start.settle(stableMs = 1_000) { start.activity.isFinishing }
        assertTrue(start.activity.isFinishing)
    }
}
