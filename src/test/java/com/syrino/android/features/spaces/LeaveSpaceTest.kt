package com.syrino.android.features.spaces

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member leaves a space from its personal settings: the server drops her membership and the app goes back to the network's root, where the space offers Join again. */
@RunWith(RobolectricTestRunner::class)
class LeaveSpaceTest {
    @Test
    fun leaveEndsTheMembership() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob)
        val alice = it.signUp("alice@example.com", "alice-password", "alice")
        it.call("POST", "networks/$network/current_user/spaces", "Bearer " + alice.getJSONObject("access_token").getString("token"), """{"id":$space}""")
        val members = { FeedScreens.read(it, "networks/$network/spaces/$space").getJSONObject("solme_bex").getInt("member_count") }
        it.signInAs("alice@example.com", "alice-password")
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } }

        it.clickIcon(R.drawable.more_24)
        it.settle(20_000, 1_000) { it.shows(it.string("personal_settings")) }
        it.click(it.string("personal_settings"))
        val leave = it.activity.getString(R.string.leave_space_template, SolmeBex.get(space).siloName.get(it.activity))
        it.settle(20_000, 1_000) { it.shows(leave) }
        it.click(leave)
        it.settle(10_000, 1_000) { it.dialogTexts().contains(it.string("leave")) }
        it.clickInDialog(it.string("leave"))
        // Back at the network's root: the server's user_leave reaches this app too and takes the space out of the network's
        // collections, so the root is the first collection, where the space offers to join it
        val root = { it.shownFragments().any { f -> f is SolmeBexCollectionFragment } && it.shows("Garden") && it.shows(it.string("join")) }
        it.settle(20_000, 1_000) { members() == 1 && root() }
        assertEquals(1, members())
        assertTrue("No Join offered: ${it.shownFragment()}", root())
    }
}
