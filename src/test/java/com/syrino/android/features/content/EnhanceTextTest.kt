package com.syrino.android.features.content

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AI text enhancement: text selected in the composer shows the make it better button; its menu lists the server's kinds, and the one picked rewrites the text that is published. */
@RunWith(RobolectricTestRunner::class)
class EnhanceTextTest {
    @Test
    fun pickedEnhancementRewritesThePost() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("eve")
        ComposerScreens.open(it, network)
        it.type(0, "the  beans are up.  water them daily")
        val edit = it.view<EditText>(R.id.content_edit_text) ?: error("No composer text on ${it.shownFragment()}")
        edit.setSelection(0, edit.length())
        it.settle(0)
        it.clickIcon(R.drawable.ai_24)
        it.settle(15_000, 1_000) { it.shows("Make it better") }
        it.click("Make it better")
        it.settle(15_000, 1_000) { edit.text.toString().trim() == "The beans are up. Water them daily." }
        assertEquals("The beans are up. Water them daily.", edit.text.toString().trim())
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("The beans are up. Water them daily.", posts().single()["simple_text"].toString().trim())
    }
}
