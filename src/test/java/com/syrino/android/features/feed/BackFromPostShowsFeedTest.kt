package com.syrino.android.features.feed

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's feed, opened through the app's link to it, shows a post made in that space on the server, under its story line; the post opened, then a real Back: the space shows its feed again, with the post in it. */
@RunWith(RobolectricTestRunner::class)
class BackFromPostShowsFeedTest {
    @Test
    fun backFromPostShowsSpaceFeed() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        it.signInThroughApp("alice")
        it.server.createPost(space, User.current().id, "Tomatoes are ripe")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Tomatoes are ripe") }
        // The card's story line: the server's story with the time of the feed action put in for its placeholder.
        assertTrue(FeedScreens.shows(it, "alice Start posted") && !FeedScreens.shows(it, "\$TIME"))

        it.click("Tomatoes are ripe")
        it.settle(30_000, 1_000) { it.shownFragments().none { f -> f is SolmeBexFragment } }
        it.activity.onBackPressed()
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Tomatoes are ripe") }
        assertTrue("No feed after Back: ${it.shownFragment()}", it.shownFragments().any { f -> f is ContextualFeedFragment })
        assertTrue(FeedScreens.shows(it, "Tomatoes are ripe"))
    }
}
