package com.syrino.android.features.members.screens

import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The network members' Explore (their first tab): the members who give the same location make one group of the people explorer, its badge naming the place and how many they are. */
@RunWith(RobolectricTestRunner::class)
class ExploreMembersTest {
    @Test
    fun exploreGroupsMembersOfOneLocation() = StartHarness(java.io.File("target/i40-shots/explore")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        for ((name, where) in listOf("otto" to "Lisbon", "pia" to "Lisbon", "rui" to "Porto", "nora" to null)) {
            val token = it.signUp("$name@example.com", "$name-password", name).getJSONObject("access_token").getString("token")
            if (where != null) it.call("PUT", "networks/$network/current_user", "Bearer $token", """{"location":"$where"}""")
        }
        it.signInAs("nora@example.com", "nora-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        it.step("explore", stableMs = 1_000) { it.shows("Lisbon (2)") }
        assertTrue(ProfileScreens.texts(it, CalnoRexListFragment::class.java).toString(), it.shows("Lisbon (2)") && it.shows("Porto (1)"))
    }
}
