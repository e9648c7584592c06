package com.syrino.android.features.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Taking a photo for a new post: the composer's photo button, then Take photo, opens the camera; the photo taken is uploaded and published with the post. */
@RunWith(RobolectricTestRunner::class)
class TakePhotoTest {
    @Test
    fun takenPhotoIsPublishedWithThePost() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("tess")
        ComposerScreens.open(it, network)
        it.clickIcon(R.drawable.camera_fill_24)
        it.settle(stableMs = 500)
        it.click(it.string("take_photo"))
        it.settle(0)
        // The camera answers as the image picker does: the photo saved in the app's cache, by its path.
        val photo = File(it.activity.cacheDir, "peas.png").apply { writeBytes(File("src/main/res/drawable/camera_fill_24.png").readBytes()) }
        val picker = shadowOf(it.activity).nextStartedActivityForResult ?: error("No picker started on ${it.shownFragment()}")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.intent.action)
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(photo.path)))
        it.settle(15_000, 1_000)
        it.type(0, "Pea flowers")
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("Pea flowers", posts().single()["simple_text"])
        assertNotNull(posts().single()["main_image_url"])
    }
}
