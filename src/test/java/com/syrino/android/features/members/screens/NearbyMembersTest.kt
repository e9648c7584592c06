package com.syrino.android.features.members.screens

import android.Manifest
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The network's members near you: the drawer's Members, its list filter's Near you lists the members who gave the same location, and a row opens that member's profile. */
@RunWith(RobolectricTestRunner::class)
class NearbyMembersTest {
    @Test
    fun nearYouListsMembersOfTheSameLocation() = StartHarness(java.io.File("target/i40-shots/nearby")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "location") // the host lets members give a location
        for (name in listOf("otto", "pia", "nora")) {
            val token = it.signUp("$name@example.com", "$name-password", name).getJSONObject("access_token").getString("token")
            it.call("PUT", "networks/$network/current_user", "Bearer $token", """{"location":"${if (name == "pia") "Porto" else "Lisbon"}"}""")
        }
        // The member allowed the app her location when Android asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        it.signInAs("nora@example.com", "nora-password")
        ProfileScreens.membersList(it, "tab_near_you", "otto Start")
        check(it.shows("otto Start") && !it.shows("pia Start")) { ProfileScreens.texts(it).toString() }
        it.click("otto Start") // opens the row
        it.settle(stableMs = 1_000)
        it.click("otto Start")
        val shown = { it.shownFragments().filterIsInstance<LegacyProfileFragment>().lastOrNull()?.let { f -> runCatching { f.person.fullName }.getOrNull() } }
        it.step("otto", stableMs = 1_000) { shown() == "otto Start" }
        assertEquals("otto Start", shown())
    }
}
