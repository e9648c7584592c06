package com.syrino.android.features.profile.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Editing one's profile: a tap on the avatar opens the picker with its crop step; the wide picture picked comes back cropped square, and Save makes it the member's avatar on the server. */
@RunWith(RobolectricTestRunner::class)
class EditAvatarTest {
    @Test
    fun pickedPhotoIsCroppedIntoTheAvatar() = StartHarness(java.io.File("target/i40-shots/avatar")).use {
        // The member allowed the app the camera when Android asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        it.signInThroughApp("nora")
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("save")) }
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val form = it.shownFragments().last { f -> f is LegacyProfileEditFragment }.requireView()
        it.touch(all(form).first { v -> v.javaClass.simpleName == "StackedAvatarView" && v.isShown })
        val started = mutableListOf<org.robolectric.shadows.ShadowActivity.IntentForResult>()
        val pickerStarted = { started += generateSequence { shadowOf(it.activity).nextStartedActivityForResult }; started.lastOrNull { s -> s.intent.component?.className == ImagePickerActivity::class.java.name } }
        it.settle(stableMs = 500) { pickerStarted() != null }
        val picker = pickerStarted()
            ?: error("No picker screen started on ${it.shownFragment()}, only ${started.map { s -> s.intent }}")
        // The picker screen asks the system's picker for a wide picture (64 x 36 px) and crops it.
        val pickerController = Robolectric.buildActivity(ImagePickerActivity::class.java, picker.intent).setup()
        val pickerScreen = pickerController.get()
        val gallery = shadowOf(pickerScreen).nextStartedActivityForResult ?: error("The picker screen asked for no picture")
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val photo = File(it.activity.cacheDir, "wide.png").apply { writeBytes(File("src/main/res/drawable/back_1.png").readBytes()) }
        shadowOf(pickerScreen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(Activity.RESULT_OK, shadowOf(pickerScreen).resultCode)
        val cropped = shadowOf(pickerScreen).resultIntent
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { o -> BitmapFactory.decodeFile(cropped.data!!.path, o) }
        assertTrue(cropped.data.toString(), cropped.data!!.path != photo.path && bounds.outWidth == bounds.outHeight)
        pickerController.pause().stop().destroy() // the finished picker screen closes
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, cropped)
        // Back on the form, the cropped photo held for Save (the bar, redrawn, reads in capitals).
        it.step("picked", stableMs = 1_000) { com.syrino.android.data.models.User.current().hasNewAvatar() && it.dialogTexts().any { t -> t.equals(it.string("save"), true) } }
        it.click(it.string("save"))
        val avatar = { PostScreens.me(it).optString("avatar_url") }
        it.step("saved", 15_000, 1_000) { avatar().contains("/assets/") }
        assertTrue(PostScreens.me(it).toString(), avatar().contains("/assets/"))
    }
}
