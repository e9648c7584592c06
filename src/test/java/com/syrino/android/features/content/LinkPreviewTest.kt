package com.syrino.android.features.content

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A link typed into a new post is resolved by the server into a preview, shown in the composer and published with the post. */
@RunWith(RobolectricTestRunner::class)
class LinkPreviewTest {
    @Test
    fun typedLinkIsPreviewedAndPublished() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("lou")
        ComposerScreens.open(it, network)
        it.type(0, "Seed catalogue https://seeds.example.com/catalogue")
        it.settle(20_000, 1_000) { it.view<View>(R.id.attachment_preview_layout) != null }
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("https://seeds.example.com/catalogue", (posts().single()["norbe_rex"] as Map<*, *>?)?.get("url"))
    }
}
