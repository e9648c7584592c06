package com.syrino.android.features.media

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Watching a video: a tap on a space's About page header plays its header video in the player screen; a video that
 * can't be played (the server has no such file) shows the app's error, and OK closes the player.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlaybackTest {
    @Test
    fun aVideoThatCannotPlayShowsTheError() = StartHarness().use { start ->
        HeaderVideo.play(start) { "${it.server.url}assets/0/file" } // no such file
        val error = start.string("error_try_again")
        start.settle { start.shows(error) }
        assertTrue(start.shows(error))
        start.click(start.string("okay"))
        start.settle(stableMs = 1_000) { start.activity.isFinishing }
        assertTrue(start.activity.isFinishing)
    }
}
