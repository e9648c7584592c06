package com.syrino.android.features.cheers

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.data.models.User
import com.syrino.android.features.cheers.fragments.CheeredByFragment
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.views.IconWithTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Cheering a post: opened from its card in the feed of their space (the main screen), the cheer button of the post's detail sends the cheer and the server
 * counts the user among its cheerers; after Back the feed's card shows the cheer (its icon filled in the link colour, count 1),
 * and a long press on it lists who cheered.
 */
@RunWith(RobolectricTestRunner::class)
class CheerPostTest {
    @Test
    fun cheerButtonCheersThePost() = StartHarness().use {
        val network = it.server.networkId()
        val user = it.signUp("cora@example.com", "cora-password", "cora").getLong("id")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", user)
        val post = it.server.createPost(space, user, "First harvest")
        it.signInAs("cora@example.com", "cora-password")
        PostScreens.openFromFeed(it, "First harvest")
        val cheer = it.view<IconWithTextView>(R.id.cheer_button) ?: error("No cheer button: ${it.shownFragment()}")
        val unCheered = PostScreens.iconTint(cheer)
        it.touch(cheer)
        val cheerers = { FeedScreens.read(it, "networks/$network/posts/$post/cheers").getJSONArray("items") }
        it.settle(15_000, 1_000) { cheerers().length() > 0 }
        assertEquals(User.current().id, cheerers().getJSONObject(0).getJSONObject("user").getLong("id"))
        val cheered = PostScreens.iconTint(cheer)
        assertNotEquals("The detail's cheer icon isn't filled", unCheered, cheered)

        // Back: the feed's card shows the cheer given in the detail.
        it.activity.onBackPressed()
        val card = { PostScreens.cardButton(it, R.id.cheer_button) }
        it.settle(15_000, 1_000) { card()?.text == "1" }
        assertEquals("The card's cheer count after Back: ${it.shownFragment()}", "1", card()?.text?.toString())
        assertEquals("The card's cheer icon isn't filled after Back", cheered, PostScreens.iconTint(card()!!))

        // A long press on the card's cheer button lists who cheered.
        card()!!.performLongClick()
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is CheeredByFragment } && FeedScreens.shows(it, "cora Start") }
        assertTrue(it.shownFragment(), it.shownFragments().last() is CheeredByFragment && FeedScreens.shows(it, "cora Start"))
    }
}
