package com.syrino.android.features.media

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.start.StartHarness
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** What the video tests share: a video's file, and a space's header video played from its About page. */
internal object HeaderVideo {
    /** Seconds of silence as a WAV file, an uploaded video's only track (Robolectric decodes no pictures, and PCM sound needs no decoder). */
    fun silence(seconds: Int = 2): ByteArray {
        val data = 8_000 * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
            put("data".toByteArray()).putInt(data)
        }.array()
    }

    /**
     * Gives a space "Meadow" the header video at [url] (as a host does on the web), signs a member in, opens the
     * space's About page and taps its header, then opens the player screen that the tap starts.
     */
    fun play(start: StartHarness, url: (StartHarness) -> String): ActivityController<out Activity> {
        val network = start.server.networkId()
        val space = start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Meadow", "public", 0)
        start.server.setHeaderVideo(space, "video/mp4", url(start))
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
        return start.launchStarted()
    }

    /** The player screen's video dialog, once it shows. */
    fun dialog(start: StartHarness): VideoDialog? = start.activity.supportFragmentManager.fragments.filterIsInstance<VideoDialog>().firstOrNull()

    /** Whether the player screen's video has played past its first second, with no error. */
    fun played(start: StartHarness): Boolean = dialog(start)?.takeIf { it.hasVideoStatus() }?.videoStatus?.let { it.state != 900 && it.playhead >= 1 } == true
}
