package com.syrino.android.features.content

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A link typed into a new post is resolved by the server into a preview, shown in the composer and published with the post;
 * Garden's feed card and the post's detail show its link card under the text.
 */
@RunWith(RobolectricTestRunner::class)
class LinkPreviewTest {
    @Test
    fun typedLinkIsPreviewedAndPublished() = StartHarness().use {
        val network = it.server.networkId()
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0, "feed")
        it.server.enableSpaceFlag(garden, "autojoin_space") // the main screen shows its feed
        it.signInThroughApp("lou")
        ComposerScreens.open(it, garden)
        it.type(0, "Seed catalogue https://seeds.example.com/catalogue")
        it.settle(20_000, 1_000) { it.view<View>(R.id.attachment_preview_layout) != null }
        it.click(it.string("post"))

        val posts = { it.server.posts(garden, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("https://seeds.example.com/catalogue", (posts().single()["norbe_rex"] as Map<*, *>?)?.get("url"))

        // Garden's feed card, then the post's detail (a tap on the card's text), show the link card titled by its host.
        it.settle(30_000, 1_000) { linkTitle<BaseFeedFragment>(it) != null }
        assertEquals("Feed card on ${it.shownFragment()}", "seeds.example.com", linkTitle<BaseFeedFragment>(it))
        it.click(posts().single()["simple_text"].toString())
        it.settle(30_000, 1_000) { linkTitle<PostDetailFragment>(it) != null }
        assertEquals("Post's detail on ${it.shownFragment()}", "seeds.example.com", linkTitle<PostDetailFragment>(it))
    }

    /** The title of the link card laid out and on screen in the top shown fragment of type [F]. */
    private inline fun <reified F : Fragment> linkTitle(start: StartHarness) = start.shownFragments().filterIsInstance<F>().lastOrNull()?.view
        ?.findViewById<TextView>(R.id.link_title)?.takeIf { v -> v.isShown && v.width > 0 && v.getGlobalVisibleRect(Rect()) }?.text?.toString()
}
