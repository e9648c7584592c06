package com.syrino.android.features.content

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Creating by taps: the network's create button (on its Events screen, from the drawer) opens the create screen;
 * a space, then a kind, opens the composer, whose title bar's Post action publishes into that space on the server:
 * a quick post, a question and a multiple choice poll. Once published, the composer closes.
 */
@RunWith(RobolectricTestRunner::class)
class PublishPostTest {
    @Test
    fun postQuestionAndPollArePublishedFromTheCreateButton() = StartHarness().use {
        val network = it.server.networkId()
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0, "feed", "member_list", "chat") // no Events tab, so the drawer's Events row is the one tapped
        it.server.enableSpaceFlag(garden, "autojoin_space")
        it.signInThroughApp("alice")
        fun compose(kind: String) {
            it.openDrawer("Events", finger = true) { it.shownFragment().contains("Event") } // a finger on the drawer icon, which Garden's button (bottom end) leaves free
            it.clickIcon(R.drawable.add_24)
            it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is GlobalCreationFragment } && it.shows("Garden") }
            it.click("Garden")
            it.settle(15_000, 1_000) { it.shows(kind) }
            it.click(kind)
            it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        }
        val posts = { it.server.posts(garden, User.current().id) }

        compose(it.string("quick_post"))
        it.type(0, "Seedlings are up")
        it.click(it.string("post"))
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("Seedlings are up", posts().single()["simple_text"])
        // Published, the composer closes.
        it.settle(15_000, 1_000) { it.shownFragments().none { f -> f is PostFragment } }
        assertEquals(0, it.shownFragments().count { f -> f is PostFragment })

        compose(it.string("question"))
        it.type(0, "When do I plant garlic?")
        it.click(it.string("post"))
        it.settle(15_000, 1_000) { posts().size == 2 }
        assertEquals(listOf("When do I plant garlic?", "tip"), posts()[1].let { p -> listOf(p["simple_text"], p["type"]) })
        // Its question tag carries its name, which the feed card's chip shows.
        assertEquals(listOf(it.string("question")), (posts()[1]["tags"] as List<*>).map { t -> (t as Map<*, *>) }.filter { t -> t["type"] == "Question" }.map { t -> t["name"] })
        // Published, Garden's feed (opened by the composer) holds one card per post.
        it.settle(15_000, 1_000) { FeedScreens.shows(it, "When do I plant garlic?") }
        val cards = Feed.getFeedInstanceForSpace(garden)!!.map { c -> c.id }
        assertEquals("Garden's feed: $cards", cards.distinct(), cards)
        // Garden's own button opens its composer too.
        it.clickIcon(R.drawable.pencil_24, finger = true)
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        assertTrue(it.shownFragments().any { f -> f is PostFragment })
        it.activity.onBackPressed()
        it.settle(15_000, 1_000) { it.shownFragments().none { f -> f is PostFragment } }

        compose(it.string("multiple_choice_poll"))
        it.type(0, "Best bean?")
        it.type(1, "Runner")
        it.type(2, "Broad")
        it.click(it.string("post"))
        it.settle(15_000, 1_000) { posts().size == 3 }
        val poll = posts()[2]
        assertEquals("poll", poll["type"])
        assertEquals("[Runner, Broad]", (poll["choices"] as List<*>).map { c -> (c as Map<*, *>)["text"] }.toString())
    }

    @Test
    fun hashtagTipClosedAfterLeavingTheAppPutsItsButtonBackInPlace() = StartHarness().use {
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "hashtags")
        it.signInThroughApp("hana")
        ComposerScreens.open(it, network)
        it.settle(15_000, 1_000) { it.shows(it.string("hashtag_prompt")) }
        it.leaveAndReturn() // the tip stays open while the user is away
        it.settle(stableMs = 500)
        it.click(it.string("got_it"))
        it.settle(15_000, 500) { !it.shows(it.string("hashtag_prompt")) }
        // closed, the tip leaves its button at its own elevation, not drawn over the rest
        assertEquals(0f, it.view<View>(R.id.hashtag_button_frame)!!.translationZ)
    }
}
