package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Editing one's profile: the profile tab's "Edit profile" opens the form; the first name and mini bio typed there are committed to the server by the title bar's Save, and the profile tab shows them. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @Test
    fun saveCommitsTheEditedProfile() = StartHarness(java.io.File("target/i40-shots/edit")).use {
        it.signInThroughApp("nora")
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        check(it.shows(it.string("edit_profile"))) { ProfileScreens.texts(it).toString() }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("save")) }
        ProfileScreens.type(it, LegacyProfileEditFragment::class.java, 0, "Norah")
        ProfileScreens.type(it, LegacyProfileEditFragment::class.java, 2, "Potter and baker")
        it.settle(timeoutMs = 0)
        it.click(it.string("save"))
        it.step("saved", 15_000, 1_000) { PostScreens.me(it).optString("short_bio") == "Potter and baker" }
        val me = PostScreens.me(it)
        assertEquals("Potter and baker", me.optString("short_bio"))
        assertEquals("Norah", me.optString("first_name"))
        // The profile tab below shows the saved mini bio.
        it.step("profile", stableMs = 1_000) { it.shows("Potter and baker") && !it.shows(it.string("save")) }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("Potter and baker") && it.shows("Norah"))
    }
}
