package com.syrino.android.features.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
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

/** Attaching a photo to a new post: the composer's photo button, then Photo library, opens the system's picker; the image picked is uploaded and published with the post. */
@RunWith(RobolectricTestRunner::class)
class AttachPhotoTest {
    @Test
    fun pickedPhotoIsPublishedWithThePost() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("pia")
        ComposerScreens.open(it, network)
        it.clickIcon(R.drawable.camera_fill_24)
        it.settle(stableMs = 500)
        it.click(it.string("photo_library"))
        it.settle(0)
        // The picker answers as the image picker does: the image copied into the app's cache, by its path.
        val photo = File(it.activity.cacheDir, "beans.png").apply { writeBytes(File("src/main/res/drawable/camera_fill_24.png").readBytes()) }
        val picker = shadowOf(it.activity).nextStartedActivityForResult ?: error("No picker started on ${it.shownFragment()}")
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(photo.path)))
        it.settle(15_000, 1_000)
        it.type(0, "Bean rows")
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("Bean rows", posts().single()["simple_text"])
        assertNotNull(posts().single()["main_image_url"])
    }
}
