package com.syrino.android.features.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the composer tests share: the composer opened by the network's link for a new post in a space. */
internal object ComposerScreens {
    fun open(start: StartHarness, spaceId: Long) {
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${start.server.networkId()}/spaces/$spaceId/posts/new")))
        start.settle(30_000, 1_000) { start.shownFragments().any { f -> f is PostFragment } }
    }

    /**
     * A new post in the network with a photo: the composer's photo button, then [choice], starts the activity of [action],
     * which answers as the image picker does (the image in the app's cache, by its path); the post [text] is published
     * with the photo uploaded.
     */
    fun publishWithPhoto(start: StartHarness, choice: String, action: String, text: String) {
        val network = start.server.networkId()
        open(start, network)
        attachPhoto(start, choice, action)
        start.type(0, text)
        start.click(start.string("post"))

        val posts = { start.server.posts(network, User.current().id) }
        start.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals(text, posts().single()["simple_text"])
        assertNotNull(posts().single()["main_image_url"])
    }

    /** In the open composer, the photo button, then [choice], starts the activity of [action], which answers as the image picker does (the image in the app's cache, by its path). */
    fun attachPhoto(start: StartHarness, choice: String, action: String) {
        start.clickIcon(R.drawable.camera_fill_24)
        start.settle(stableMs = 500)
        start.click(start.string(choice))
        start.settle(0)
        val photo = File(start.activity.cacheDir, "photo.png").apply { writeBytes(File("src/main/res/drawable/camera_fill_24.png").readBytes()) }
        val picker = shadowOf(start.activity).nextStartedActivityForResult ?: error("No picker started on ${start.shownFragment()}")
        assertEquals(action, picker.intent.action)
        shadowOf(start.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(photo.path)))
        start.settle(15_000, 1_000)
    }
}
