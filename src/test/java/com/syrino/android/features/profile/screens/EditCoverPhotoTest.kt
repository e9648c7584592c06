package com.syrino.android.features.profile.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Editing one's profile: Make background, Photo library, a photo picked in the system's picker becomes the cover, and Save uploads it and makes it the member's cover on the server. */
@RunWith(RobolectricTestRunner::class)
class EditCoverPhotoTest {
    @Test
    fun pickedLibraryPhotoBecomesTheCover() = StartHarness(java.io.File("target/i40-shots/cover")).use {
        it.signInThroughApp("nora")
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("make_background")) }
        it.click(it.string("make_background"))
        it.step("covers", stableMs = 1_000) { it.shows(it.string("photo_library")) }
        it.click(it.string("photo_library"))
        val photo = File.createTempFile("field", ".png").apply {
            outputStream().use { out -> Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2E7D32.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
        val picker = shadowOf(it.activity).nextStartedActivityForResult ?: error("No picker started on ${it.shownFragment()}")
        assertTrue(picker.intent.action, picker.intent.action == Intent.ACTION_GET_CONTENT)
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        it.step("picked", stableMs = 1_000) { !it.shows(it.string("photo_library")) }
        it.click(it.string("save"))
        val cover = { PostScreens.me(it).optString("background_image_url") }
        it.step("saved", 15_000, 1_000) { cover().isNotEmpty() }
        assertTrue(PostScreens.me(it).toString(), cover().contains("/assets/"))
    }
}
