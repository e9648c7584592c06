package com.syrino.android.features.profile.screens

import android.Manifest
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing one's profile: the About me typed and the location picked in the location search (its + badge) are committed by Save. */
@RunWith(RobolectricTestRunner::class)
class EditAboutAndLocationTest {
    @Test
    fun saveCommitsAboutMeAndLocation() = StartHarness(java.io.File("target/i40-shots/about")).use {
        it.server.enableSpaceFlag(it.server.networkId(), "location") // the host lets members give a location
        val otto = it.signUp("otto@example.com", "otto-password", "otto").getJSONObject("access_token").getString("token")
        it.call("PUT", "networks/${it.server.networkId()}/current_user", "Bearer $otto", """{"location":"Lisbon"}""")
        // The member allowed the app her location when Android asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        it.signInThroughApp("nora")
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("save")) }
        ProfileScreens.type(it, LegacyProfileEditFragment::class.java, 3, "I grow tomatoes")
        it.settle(timeoutMs = 0)
        it.clickIcon(R.drawable.add_16)
        it.step("location", stableMs = 1_000) { it.shownFragments().any { f -> f is SearchLocationFragment } }
        ProfileScreens.type(it, SearchLocationFragment::class.java, 0, "lis")
        it.step("found", stableMs = 1_000) { it.shows("Lisbon") }
        it.click("Lisbon")
        it.step("picked", stableMs = 1_000) { it.shows(it.string("save")) }
        it.click(it.string("save"))
        it.step("saved", 15_000, 1_000) { PostScreens.me(it).optString("location") == "Lisbon" && PostScreens.me(it).has("introduction") }
        val me = PostScreens.me(it)
        assertEquals("Lisbon", me.optString("location"))
        assertEquals("I grow tomatoes", me.getJSONObject("introduction").getString("text"))
    }
}
