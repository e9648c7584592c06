package com.syrino.android.features.media

import android.app.Activity
import android.view.KeyEvent
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A space's header video, tapped on its About page, plays in the player screen; leaving the player (back) hands
 * its caller how far the video played.
 */
@RunWith(RobolectricTestRunner::class)
class HeaderVideoPlaysTest {
    @Test
    fun theAboutPagesHeaderVideoPlays() = StartHarness().use { start ->
        HeaderVideo.play(start) { "${it.server.url}assets/${it.server.uploadVideo(0, HeaderVideo.silence(5))}/file" }
        start.settle(30_000, 500) { HeaderVideo.played(start) }
        assertTrue("${HeaderVideo.dialog(start)?.takeIf { it.hasVideoStatus() }?.videoStatus}", HeaderVideo.played(start))
        assertFalse(start.shows(start.string("error_try_again")))

        val player = start.windows().last()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { player.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        start.settle(stableMs = 1_000) { start.activity.isFinishing }
        val result = shadowOf(start.activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue((result.resultIntent.getSerializableExtra("result_status") as VideoStatus).playhead >= 1)
    }
}
