package com.syrino.android.features.content

import android.provider.MediaStore
import com.syrino.android.start.StartHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Taking a photo for a new post: the composer's photo button, then Take photo, opens the camera; the photo taken is uploaded and published with the post. */
@RunWith(RobolectricTestRunner::class)
class TakePhotoTest {
    @Test
    fun takenPhotoIsPublishedWithThePost() = StartHarness().use {
        it.signInThroughApp("tess")
        ComposerScreens.publishWithPhoto(it, "take_photo", MediaStore.ACTION_IMAGE_CAPTURE, "Pea flowers")
    }
}
