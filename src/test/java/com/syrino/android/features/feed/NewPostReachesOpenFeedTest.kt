package com.syrino.android.features.feed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A post another member makes while a space's feed is open reaches it: the server tells the network's channel, the feed shows its new-activity badge, and a tap on the badge shows the post.
 *  His cheer and comment on a shown post change its card's counts as they come, without a reload. */
@RunWith(RobolectricTestRunner::class)
class NewPostReachesOpenFeedTest {
    @Test
    fun postByAnotherMemberReachesTheOpenFeed() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob.getLong("id"))
        val tomatoes = it.server.createPost(space, bob.getLong("id"), "Tomatoes are ripe")
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        val subscribed = { Realtime.getChannel(Network.current().channelName)?.let { c -> Realtime.getPrivateChannel(c)?.isSubscribed } == true }
        it.settle(30_000, 1_000) { subscribed() && FeedScreens.shows(it, "Tomatoes are ripe") }
        assertTrue("Space feed not open: ${it.shownFragment()}", subscribed() && FeedScreens.shows(it, "Tomatoes are ripe"))

        val auth = "Bearer " + bob.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/posts/$tomatoes/cheers", auth, "{}")
        it.call("POST", "networks/$network/posts/$tomatoes/comments", auth, """{"text":"Picked three"}""")
        val counts = { listOf(R.id.cheer_button, R.id.comment_button).map { id -> PostScreens.cardButton(it, id)?.text?.toString() } }
        it.settle(20_000, 1_000) { counts() == listOf("1", "1") }
        assertEquals("The card's cheer and comment counts as Bob cheers and comments", listOf("1", "1"), counts())

        it.call("POST", "networks/$network/posts", auth, """{"text":"Fresh bread at noon","space_id":$space}""")
        it.settle(20_000, 1_000) { it.shows(it.string("new_activity")) }
        val feed = OwnableSpace.get(space).feedFeature
        val badge = it.shownFragments().filterIsInstance<ContextualFeedFragment>().firstOrNull()?.feedComponent?.recyclerComponent?.model?.shouldShowFloatingBadge
        assertTrue("No badge ($badge): ${Feed.getFeedInstanceForSpace(space) != null} ${feed.remoteTopFeedIds} ${feed.remoteLastSeenFeedIds}", it.shows(it.string("new_activity")))
        assertFalse(FeedScreens.shows(it, "Fresh bread at noon"))
        it.click(it.string("new_activity"))
        it.settle(20_000, 1_000) { FeedScreens.shows(it, "Fresh bread at noon") }
        assertTrue("Post not shown: ${it.shownFragment()}", FeedScreens.shows(it, "Fresh bread at noon"))
    }

    /** A post never edited is dated on its card by when it was made ("just now"), not by its blank edit time (a calendar date). */
    @Test
    fun anUneditedPostsCardIsDatedByItsCreation() = StartHarness().use {
        val network = it.server.networkId()
        val cy = it.signUp("cy@example.com", "cy-password", "cy")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Farms"), "Orchard", "public", cy.getLong("id"))
        val pears = it.server.createPost(space, cy.getLong("id"), "Pears are ripe")
        it.signInThroughApp("dee")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        val createdAt = FeedScreens.read(it, "networks/$network/posts/$pears").getString("created_at")
        val date = { TimeWizard.formatRelative(createdAt, TimeFormat.Relative.Long, context = RuntimeEnvironment.getApplication()) }
        // the card's date line reads the date alone (the story above it, "cy Start posted just now", dates the feed's action)
        fun dated(v: View): Boolean = v.isShown && (v is TextView && v.text.toString() == date() || v is ViewGroup && (0 until v.childCount).any { i -> dated(v.getChildAt(i)) })
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Pears are ripe") && it.windows().any { w -> dated(w) } }
        assertTrue("Card not dated '${date()}': ${it.shownFragment()}", FeedScreens.shows(it, "Pears are ripe") && it.windows().any { w -> dated(w) })
    }
}
