package com.syrino.android.features.content

import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A GIF in a new post: the composer's GIF button opens the picker, which lists the GIFs the server finds; the one tapped is published with the post. */
@RunWith(RobolectricTestRunner::class)
class GifPickerTest {
    @Test
    fun pickedGifIsPublishedWithThePost() = StartHarness().use {
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "gif_picker")
        val dance = it.server.addGif("Happy dance")
        it.signInThroughApp("gus")
        ComposerScreens.open(it, network)
        it.clickIcon(R.drawable.gif_24)
        // A tile takes its tap once its GIF has loaded in place of the grey placeholder.
        val loaded = { it.view<ImageView>(R.id.gif_view)?.drawable?.let { d -> shadowOf(d).createdFromResId != R.drawable.grey_3_rectangle } == true }
        it.settle(15_000, 1_000, loaded)
        check(loaded()) { "No GIF shown on ${it.shownFragment()}" }
        (it.view<View>(R.id.gif_view)!!.parent as View).performClick()
        it.settle(15_000, 1_000) { it.view<View>(R.id.gif_view) == null }
        it.type(0, "Sprouted!")
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals(listOf("Sprouted!", dance), posts().single().let { p -> listOf(p["simple_text"], p["main_image_url"]) })
    }
}
