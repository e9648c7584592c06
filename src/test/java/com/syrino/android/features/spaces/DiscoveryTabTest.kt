package com.syrino.android.features.spaces

import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's discovery tab draws the space's posts and members as cards, and a post's card opens the post. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest {
    @Test
    fun discoveryTabDrawsCards() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob, "feed", "discovery", "member_list")
        it.server.createPost(space, bob, "Tomatoes are ripe")
        it.signInThroughApp("alice")
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && it.shows(it.string("discovery")) }

        it.click(it.string("discovery"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is DiscoveryFragment } && it.shows("Tomatoes are ripe") }
        assertTrue("No discovery cards: ${it.shownFragment()}", it.shownFragments().any { f -> f is DiscoveryFragment } && it.shows("Tomatoes are ripe"))

        it.click("Tomatoes are ripe")
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } }
        assertTrue("No post: ${it.shownFragment()}", it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Tomatoes are ripe"))
    }
}
