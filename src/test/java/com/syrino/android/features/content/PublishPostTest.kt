package com.syrino.android.features.content

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Composing and publishing a post: signed in through the app, the space's new-post link opens the composer; the
 * text typed there, published with the title bar's Post action, reaches the space on the server.
 */
@RunWith(RobolectricTestRunner::class)
class PublishPostTest {
    @Test
    fun newPostLinkOpensComposerAndPostPublishesIt() = StartHarness().use {
        it.signInThroughApp("alice")
        val network = it.server.networkId()
        DeepLinkManager.handleLink("syrino://spaces/$network/spaces/$network/posts/new")
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        it.type(0, "Seedlings are up")
        // The composer is a popup screen: its dialog draws the title bar with the Post action.
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("Seedlings are up", posts().single()["simple_text"])
    }
}
