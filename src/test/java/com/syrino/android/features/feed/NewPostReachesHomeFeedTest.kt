package com.syrino.android.features.feed

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One's own post, from one's space, brings no new-activity dot to the Home tab; another member's post there does. A post
 * another member makes while the home feed is open reaches it: the feed shows its new-activity badge, and a tap on the badge shows the post.
 */
@RunWith(RobolectricTestRunner::class)
class NewPostReachesHomeFeedTest {
    @Test
    fun postByAnotherMemberReachesTheHomeFeed() = StartHarness().use {
        val network = it.server.networkId()
        val groups = it.server.createCollection(network, "Groups")
        val general = it.server.createSpace(network, groups, "General", "public", 0)
        it.server.enableSpaceFlag(general, "autojoin_space")
        val bob = it.signUp("bob@example.com", "bob-password", "bob")
        val bobs = "Bearer " + bob.getJSONObject("access_token").getString("token")
        it.server.createSpace(network, groups, "Garden", "public", bob.getLong("id"))
        it.signInThroughApp("alice")
        val subscribed = { Realtime.getChannel(Network.current().channelName)?.let { c -> Realtime.getPrivateChannel(c)?.isSubscribed } == true }
        val dot = { it.shownFragments().filterIsInstance<MainFragment>().single().binding.tabLayout.getTabAt(TabAdapter.MAIN_POSITION)!!.view.findViewById<View>(R.id.indicator_badge).isShown }
        // Her own post, from her space's compose button, then Back: no dot on the Home tab once the server has told the others
        it.settle(30_000, 1_000) { subscribed() && it.shows("General") }
        it.clickIcon(R.drawable.pencil_24, finger = true)
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        it.type(0, "Seedlings are up")
        it.click(it.string("post"))
        it.settle(15_000, 1_000) { it.shownFragments().none { f -> f is PostFragment } }
        it.activity.onBackPressed()
        it.settle(10_000, 3_000)
        assertFalse("Dot for her own post: ${Network.current().feedFeature.remoteTopFeedIds}", dot())
        // Bob's post there brings it
        it.call("POST", "networks/$network/posts", bobs, """{"text":"Weeding on Sunday","space_id":$general}""")
        it.settle(20_000, 1_000) { Network.current().feedFeature.hasFeedNewActivity }
        it.activity.onBackPressed()
        it.settle(10_000, 1_000) { dot() }
        assertTrue("No dot for Bob's post", dot())
        val home = { it.shownFragments().any { f -> f is GlobalFeedFragment } }
        // The drawer's Feed row opens the network's home feed
        it.openDrawer(it.string("feed_feature")) { subscribed() && home() && FeedScreens.shows(it, "Weeding on Sunday") }
        assertTrue("Home feed not open: ${it.shownFragment()}", subscribed() && home() && FeedScreens.shows(it, "Weeding on Sunday"))

        it.call("POST", "networks/$network/posts", bobs, """{"text":"Fresh bread at noon","space_id":$network}""")
        it.settle(20_000, 1_000) { it.shows(it.string("new_activity")) }
        val feed = Network.current().feedFeature
        assertTrue("No badge: ${it.shownFragment()} ${feed.remoteTopFeedIds} ${feed.remoteLastSeenFeedIds}", it.shows(it.string("new_activity")))
        assertFalse(FeedScreens.shows(it, "Fresh bread at noon"))
        it.click(it.string("new_activity"))
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Fresh bread at noon") }
        assertTrue("Post not shown: ${it.shownFragment()}", FeedScreens.shows(it, "Fresh bread at noon"))
    }
}
