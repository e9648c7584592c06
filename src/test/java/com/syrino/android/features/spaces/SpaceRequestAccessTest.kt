package com.syrino.android.features.spaces

import com.syrino.android.start.StartHarness
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A private space's About page offers Request access to a member outside it; the tap leaves a pending request on the server, and the page says it was sent. */
@RunWith(RobolectricTestRunner::class)
class SpaceRequestAccessTest {
    @Test
    fun requestAccessLeavesAPendingRequest() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "private", bob)
        val alice = "Bearer " + it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        val pending = { JSONObject(it.call("GET", "networks/$network/spaces/$space", alice, "")).getJSONObject("solme_bex").getBoolean("has_pending_invite_request") }
        it.signInAs("alice@example.com", "alice-password")
        // The drawer's row of a private space opens its About page
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is AboutSolmeBexFragment } && it.shows(it.string("request_access")) }
        assertTrue("No Request access: ${it.shownFragment()} ${SpaceScreens.dialogTexts(it)}", it.shows(it.string("request_access")))

        it.click(it.string("request_access"))
        it.settle(20_000, 1_000) { pending() && it.shows("Request sent") }
        assertTrue(pending())
        assertTrue("No sent status: ${it.shownFragment()}", it.shows("Request sent"))
        assertEquals(listOf<String>(), SpaceScreens.dialogTexts(it))
    }
}
