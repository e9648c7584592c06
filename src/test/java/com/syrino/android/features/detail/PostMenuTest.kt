package com.syrino.android.features.detail

import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An opened post's "…" menu in its title bar: each choice reaches the server. */
@RunWith(RobolectricTestRunner::class)
class PostMenuTest {
    @Test
    fun saveMuteAndDeleteMyPost() = StartHarness().use {
        val network = it.server.networkId()
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        it.server.enableSpaceFlag(garden, "autojoin_space")
        val post = it.server.createPost(garden, it.signUp("fern@example.com", "fern-password", "fern").getLong("id"), "Compost tips")
        it.signInAs("fern@example.com", "fern-password")
        it.openDrawer("Garden") { FeedScreens.shows(it, "Compost tips") }
        assertTrue("Garden's feed doesn't show the post: ${it.shownFragment()}", FeedScreens.shows(it, "Compost tips")) // the feed behind the post's detail
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Compost tips")
        val kind = it.string("quick_post")

        PostScreens.menu(it)
        it.click(it.activity.getString(R.string.save_post_template, kind))
        it.settle(15_000, 1_000) { PostScreens.me(it).getJSONArray("saved_post_ids").toString() == "[$post]" }
        assertEquals("[$post]", PostScreens.me(it).getJSONArray("saved_post_ids").toString())

        PostScreens.menu(it)
        it.click(it.activity.getString(R.string.mute_post_template, kind))
        it.settle(stableMs = 1_000)
        it.click(it.string("mute"))
        it.settle(15_000, 1_000) { PostScreens.me(it).getJSONObject("blacklisted_posts_map").optString("$post") == "mute" }
        assertEquals("mute", PostScreens.me(it).getJSONObject("blacklisted_posts_map").optString("$post"))

        PostScreens.menu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.activity.getString(R.string.delete_post_template, kind))
        it.settle(15_000, 1_000) { it.server.posts(garden, User.current().id).isEmpty() && !FeedScreens.shows(it, "Compost tips") }
        assertTrue(it.server.posts(garden, User.current().id).isEmpty())
        assertFalse("The deleted post is still shown: ${it.shownFragment()}", FeedScreens.shows(it, "Compost tips"))
    }
}
