package com.syrino.android.features.media

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Picture-in-picture: leaving the player screen while a video plays (Home) shrinks it to a picture-in-picture
 * window without the player's controls, where the video goes on; closing that window ends the player.
 */
@RunWith(RobolectricTestRunner::class)
class PictureInPictureTest {
    @Test
    fun leavingThePlayerKeepsTheVideoInPictureInPicture() = StartHarness().use { start ->
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true) // the device has it
        val player = HeaderVideo.play(start) { "${it.server.url}assets/${it.server.uploadVideo(0, HeaderVideo.silence(60))}/file" }
        start.settle(30_000, 500) { HeaderVideo.played(start) }

        player.userLeaving() // Home
        assertTrue(start.activity.isInPictureInPictureMode)
        // Android tells the shrunk activity, and pauses it
        start.activity.onPictureInPictureModeChanged(true, start.activity.resources.configuration)
        player.pause()
        start.settle(stableMs = 1_000)
        val dialog = HeaderVideo.dialog(start)!!
        fun playerView(v: View): PlayerView? = v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
        assertFalse(playerView(dialog.rootView)!!.controllerAutoShow)
        assertTrue(dialog.isAdded && (dialog.player as ExoPlayerProxy).player.playWhenReady)

        // the member closes the window: Android stops the activity and tells it that it left picture-in-picture
        player.stop()
        start.activity.onPictureInPictureModeChanged(false, start.activity.resources.configuration)
        assertTrue(start.activity.isFinishing)
    }
}
