package com.syrino.android.features.detail

import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moving my post to another space: the post menu's Move lists my spaces; the one picked, keeping comments and cheers, holds the post on the server. */
@RunWith(RobolectricTestRunner::class)
class MovePostTest {
    @Test
    fun movedPostLandsInThePickedSpace() = StartHarness().use {
        val network = it.server.networkId()
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        it.server.enableSpaceFlag(garden, "autojoin_space")
        it.signInThroughApp("kim")
        val post = it.server.createPost(network, User.current().id, "Seed swap")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Seed swap")

        PostScreens.menu(it)
        it.click(it.string("move"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is IxmeRelFragment } }
        it.click("Garden")
        it.settle(stableMs = 1_000)
        it.click(it.string("keep_interactions"))
        it.settle(15_000, 1_000) { it.server.posts(garden, User.current().id).isNotEmpty() }
        assertEquals("Seed swap", it.server.posts(garden, User.current().id).single()["simple_text"])
        it.settle(15_000, 1_000) { it.shownFragments().none { f -> f is IxmeRelFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Seed swap"))
        // The detail shows the post in its new space.
        val shown = { ProfileScreens.texts(it) }
        it.settle(15_000, 1_000) { "Garden" in shown() }
        assertTrue("Detail shows the old space: ${shown()}", "Garden" in shown() && "Community" !in shown())
    }
}
