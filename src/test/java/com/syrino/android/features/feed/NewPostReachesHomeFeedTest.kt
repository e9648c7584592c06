package com.syrino.android.features.feed

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post another member makes while the home feed is open reaches it: the feed shows its new-activity badge, and a tap on the badge shows the post. */
@RunWith(RobolectricTestRunner::class)
class NewPostReachesHomeFeedTest {
    @Test
    fun postByAnotherMemberReachesTheHomeFeed() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob")
        it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob.getLong("id"))
        it.server.createPost(network, bob.getLong("id"), "Tomatoes are ripe")
        it.signInThroughApp("alice")
        val subscribed = { Realtime.getChannel(Network.current().channelName)?.let { c -> Realtime.getPrivateChannel(c)?.isSubscribed } == true }
        val home = { it.shownFragments().any { f -> f is GlobalFeedFragment } }
        // The drawer's Feed row opens the network's home feed
        it.openDrawer(it.string("feed_feature")) { subscribed() && home() && FeedScreens.shows(it, "Tomatoes are ripe") }
        assertTrue("Home feed not open: ${it.shownFragment()}", subscribed() && home() && FeedScreens.shows(it, "Tomatoes are ripe"))

        it.call("POST", "networks/$network/posts", "Bearer " + bob.getJSONObject("access_token").getString("token"), """{"text":"Fresh bread at noon","space_id":$network}""")
        it.settle(20_000, 1_000) { it.shows(it.string("new_activity")) }
        val feed = Network.current().feedFeature
        assertTrue("No badge: ${it.shownFragment()} ${feed.remoteTopFeedIds} ${feed.remoteLastSeenFeedIds}", it.shows(it.string("new_activity")))
        assertFalse(FeedScreens.shows(it, "Fresh bread at noon"))
        it.click(it.string("new_activity"))
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Fresh bread at noon") }
        assertTrue("Post not shown: ${it.shownFragment()}", FeedScreens.shows(it, "Fresh bread at noon"))
    }
}
