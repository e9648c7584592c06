package com.syrino.android.features.spaces

import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space opened from the drawer shows a tab a feature, and a tap on a tab shows that feature's page. */
@RunWith(RobolectricTestRunner::class)
class SpaceTabsTest {
    @Test
    fun eachTabOpensItsPage() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob)
        it.signInThroughApp("alice")
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && it.shows(it.string("members")) }

        it.click(it.string("members"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SpaceMembersFragment } && it.shows("bob Start") }
        assertTrue("No members page: ${it.shownFragment()}", it.shownFragments().any { f -> f is SpaceMembersFragment } && it.shows("bob Start"))

        it.click(it.string("events"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is EventsFragment } }
        assertTrue("No events page: ${it.shownFragment()}", it.shownFragments().any { f -> f is EventsFragment })
    }
}
