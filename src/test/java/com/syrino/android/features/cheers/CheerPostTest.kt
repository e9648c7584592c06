package com.syrino.android.features.cheers

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.data.models.User
import com.syrino.android.features.cheers.fragments.CheeredByFragment
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cheering a post: the cheer button of an opened post sends the cheer, the server counts the user among its cheerers, and a long press lists them. */
@RunWith(RobolectricTestRunner::class)
class CheerPostTest {
    @Test
    fun cheerButtonCheersThePost() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("cora")
        val post = it.server.createPost(network, User.current().id, "First harvest")

        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "First harvest")
        val cheer = it.view<View>(R.id.cheer_button) ?: error("No cheer button: ${it.shownFragment()}")
        cheer.performClick()
        val cheerers = { FeedScreens.read(it, "networks/$network/posts/$post/cheers").getJSONArray("items") }
        it.settle(15_000, 1_000) { cheerers().length() > 0 }

        assertEquals(User.current().id, cheerers().getJSONObject(0).getJSONObject("user").getLong("id"))

        // A long press on the cheer button lists who cheered.
        cheer.performLongClick()
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is CheeredByFragment } && FeedScreens.shows(it, "cora Start") }
        assertTrue(it.shownFragment(), it.shownFragments().last() is CheeredByFragment && FeedScreens.shows(it, "cora Start"))
    }
}
