package com.syrino.android.features.detail

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.content.ComposerScreens
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Managing my post's media: its card's "…" menu, Manage media, opens the post in the composer; a photo picked there is uploaded, and Save stores it with the post; another member's post shows its author there. */
@RunWith(RobolectricTestRunner::class)
class ManageMediaTest {
    @Test
    fun photoAddedFromManageMediaIsSaved() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val bobs = it.server.createPost(network, bob, "Bean poles")
        it.signInThroughApp("mona")
        val post = it.server.createPost(network, User.current().id, "Trellis up")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Trellis up")

        it.clickIcon(R.drawable.more_16)
        it.settle(stableMs = 1_000) { it.shows(it.string("manage_media")) }
        it.click(it.string("manage_media"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        ComposerScreens.attachPhoto(it, "photo_library", Intent.ACTION_GET_CONTENT)
        it.click(it.string("save"))
        val posts = { it.server.posts(network, User.current().id) }
        val mine = { posts().single { p -> p["simple_text"] == "Trellis up" } }
        it.settle(15_000, 1_000) { mine()["main_image_url"] != null }
        assertNotNull(mine()["main_image_url"])

        // Another member's post opens with its own author in the editor.
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$bobs", "Bean poles")
        it.clickIcon(R.drawable.more_16)
        it.settle(stableMs = 1_000) { it.shows(it.string("manage_media")) }
        it.click(it.string("manage_media"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } && it.shows("bob Start") }
        assertTrue("The editor shows ${if (it.shows("mona Start")) "the viewer" else "no author"}", it.shows("bob Start") && !it.shows("mona Start"))
    }
}
