package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Editing one's profile: a personal link added in the links editor (the links' pencil, Add new link, a tap beside the typed link, Done) is committed by Save, and the profile shows it. */
@RunWith(RobolectricTestRunner::class)
class EditPersonalLinksTest {
    @Test
    fun saveCommitsAPersonalLink() = StartHarness(java.io.File("target/i40-shots/links")).use {
        it.signInThroughApp("nora")
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("save")) }
        it.clickIcon(R.drawable.pencil_24)
        it.step("links", stableMs = 1_000) { it.shows(it.string("add_new_link")) }
        it.click(it.string("add_new_link"))
        it.settle(stableMs = 1_000)
        ProfileScreens.type(it, PersonalLinksEditFragment::class.java, 0, "https://www.example.org/nora")
        it.click(it.activity.getString(R.string.copy_personal_links_below_template, 5)) // a tap beside the field applies the typed link
        it.settle(stableMs = 1_000)
        it.click(it.string("done"))
        it.step("done", stableMs = 1_000) { it.shows(it.string("save")) && it.shows("example.org") }
        it.click(it.string("save"))
        val links = { PostScreens.me(it).optJSONArray("personal_links") }
        it.step("saved", 15_000, 1_000) { (links()?.length() ?: 0) > 0 }
        assertEquals("https://www.example.org/nora", links()!!.getJSONObject(0).getString("url"))
        it.step("profile", stableMs = 1_000) { it.shows("example.org") && !it.shows(it.string("save")) }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("example.org"))
    }
}
