package com.syrino.android.features.content

import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typing @ and a name in the composer lists the members the server finds; the one tapped is mentioned in the post sent. */
@RunWith(RobolectricTestRunner::class)
class MentionMemberTest {
    @Test
    fun pickedMemberIsMentionedInThePost() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "Bobbie").getLong("id")
        it.signInThroughApp("mia")
        ComposerScreens.open(it, network)
        it.type(0, "Thanks ")
        // Typed key by key, as the keyboard puts each letter at the cursor.
        val edit = it.view<EditText>(R.id.content_edit_text) ?: error("No composer text on ${it.shownFragment()}")
        edit.setSelection(edit.length())
        "@Bob".forEach { c -> edit.text.insert(edit.selectionStart, c.toString()); it.settle(0) }
        it.settle(15_000, 1_000) { it.shows("Bobbie Start") }
        it.click("Bobbie Start")
        it.settle(0)
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        val text = posts().single()["text"].toString()
        assertTrue(text, text.startsWith("Thanks ") && text.contains("/members/$bob\">Bobbie"))
    }
}
