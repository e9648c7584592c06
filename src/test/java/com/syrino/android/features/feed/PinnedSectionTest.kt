package com.syrino.android.features.feed

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's pinned section, opened by its link, lists the posts pinned there and no other. */
@RunWith(RobolectricTestRunner::class)
class PinnedSectionTest {
    @Test
    fun pinnedSectionListsThePinnedPost() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob)
        it.server.pinPost(it.server.createPost(space, bob, "Tomatoes are ripe"), "featured")
        it.server.createPost(space, bob, "Beans need water")
        it.signInThroughApp("alice")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/sections/featured")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PinnedFeedFragment } && it.shows("Tomatoes are ripe") }
        assertTrue("No pinned post: ${it.shownFragment()}", it.shownFragments().any { f -> f is PinnedFeedFragment } && it.shows("Tomatoes are ripe"))
        assertTrue(!it.shows("Beans need water"))
    }
}
