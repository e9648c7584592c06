package com.syrino.android.features.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
        val composer = it.shownFragments().filterIsInstance<PostFragment>().single()
        it.type(0, "Seedlings are up")

        // The composer is a popup screen: FullScreenContainerDialog draws its title bar, which holds the Post action,
        // but nothing shows that dialog yet (FragmentNavigator puts popups in the activity), so the bar is drawn here as it would.
        val bar = composer.titleComponent.createView(LayoutInflater.from(composer.viewContext))
        composer.titleComponent.renderAndPopulate()
        fun find(v: View): View? = if (v is TextView && v.text.toString().equals(it.string("post"), true)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { i -> find(g.getChildAt(i)) } }
        var action = find(bar) ?: error("No Post action in the composer's title bar")
        while (!action.isClickable) action = action.parent as View
        action.performClick()

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("Seedlings are up", posts().single()["simple_text"])
    }
}
