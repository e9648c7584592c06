package com.syrino.android.features.content

import android.content.Intent
import com.syrino.android.start.StartHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Attaching a photo to a new post: the composer's photo button, then Photo library, opens the system's picker; the image picked is uploaded and published with the post. */
@RunWith(RobolectricTestRunner::class)
class AttachPhotoTest {
    @Test
    fun pickedPhotoIsPublishedWithThePost() = StartHarness().use {
        it.signInThroughApp("pia")
        ComposerScreens.publishWithPhoto(it, "photo_library", Intent.ACTION_GET_CONTENT, "Bean rows")
    }
}
