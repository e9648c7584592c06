package com.syrino.android.features.feed

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's saved posts, opened by their link, list the post she saved and no other. */
@RunWith(RobolectricTestRunner::class)
class SavedPostsTest {
    @Test
    fun savedPostsListTheSavedPost() = StartHarness().use {
        val network = it.server.networkId()
        val cal = it.signUp("cal@example.com", "cal-password", "cal").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", cal)
        val post = it.server.createPost(space, cal, "Tomatoes are ripe")
        it.server.createPost(space, cal, "Beans need water")
        val dora = it.signUp("dora@example.com", "dora-password", "dora")
        it.call("POST", "networks/$network/current_user/saved_posts", "Bearer " + dora.getJSONObject("access_token").getString("token"), """{"post_id":$post}""")
        it.signInAs("dora@example.com", "dora-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/current_user/saved_posts")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SavedPostsFragment } && it.shows("Tomatoes are ripe") }
        assertTrue("No saved post: ${it.shownFragment()}", it.shownFragments().any { f -> f is SavedPostsFragment } && it.shows("Tomatoes are ripe"))
        assertTrue(!it.shows("Beans need water"))
    }
}
