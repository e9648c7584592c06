package com.syrino.android.features.detail

import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.syrino.android.features.feed.FeedScreens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Editing my post: the post menu's Edit opens it in the composer, and Save stores the new text on the server and closes the composer. */
@RunWith(RobolectricTestRunner::class)
class EditPostTest {
    @Test
    fun editedPostIsSaved() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("lena")
        val post = it.server.createPost(network, User.current().id, "Pea shoots")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Pea shoots")

        PostScreens.menu(it)
        it.click(it.string("edit"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        it.type(0, "Bean shoots, second sowing")
        it.settle(stableMs = 500) // the title bar lays out its Save button
        it.click(it.string("save"))
        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().single()["simple_text"] == "Bean shoots, second sowing" }
        assertEquals("Bean shoots, second sowing", posts().single()["simple_text"])
        it.settle(15_000, 1_000) { it.shownFragments().none { f -> f is PostFragment } }
        assertEquals(0, it.shownFragments().count { f -> f is PostFragment })
        // The post's detail shows the saved text, not the old one.
        it.settle(15_000, 1_000) { FeedScreens.shows(it, "Bean shoots") && !FeedScreens.shows(it, "Pea shoots") }
        assertTrue("Old text shown after the edit: ${it.shownFragment()}", FeedScreens.shows(it, "Bean shoots") && !FeedScreens.shows(it, "Pea shoots"))
    }
}
