package com.syrino.android.features.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Commenting on a post (its card's action icons in a row): opened from its card in the feed of their space (the main screen), typed into the post's composer
 * ("@Bo" there lists Bob, and a tap on him mentions him) and sent, the comment reaches the server and shows under the post; after Back the feed's card counts it and its comment icon shows the user commented.
 */
@RunWith(RobolectricTestRunner::class)
class CommentOnPostTest {
    @Test
    fun sentCommentReachesServerAndShows() = StartHarness().use {
        val network = it.server.networkId()
        val user = it.signUp("dana@example.com", "dana-password", "dana").getLong("id")
        it.signUp("bob@example.com", "bob-password", "Bob")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", user)
        val post = it.server.createPost(space, user, "Seeds to swap")
        it.signInAs("dana@example.com", "dana-password")
        PostScreens.openFromFeed(it, "Seeds to swap")
        val cheer = it.view<View>(R.id.cheer_button) ?: error("No cheer button"); val comment = it.view<View>(R.id.comment_button)!!
        assertTrue("The post's action icons aren't in a row", cheer.top == comment.top && comment.left > cheer.left)
        // "@Bo" typed key by key in the comment bar lists Bob; a finger on him puts the mention in the field.
        val edit = it.view<EditText>(R.id.input_edit) ?: error("No composer: ${it.shownFragment()}")
        it.touch(edit); edit.setText("")
        "@Bo".forEach { c -> edit.text.insert(edit.selectionStart, c.toString()); it.settle(0) }
        it.settle(15_000, 1_000) { it.shows("Bob Start") }
        it.click("Bob Start", finger = true)
        it.settle(0)
        assertEquals("Bob Start", edit.text.toString().trim())
        edit.setText("I have beans")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
        val comments = { FeedScreens.read(it, "networks/$network/posts/$post/comments").getJSONArray("items") }
        it.settle(15_000, 1_000) { comments().length() > 0 && FeedScreens.shows(it, "I have beans") }

        assertEquals("I have beans", comments().getJSONObject(0).getString("text"))
        assertTrue("Comment not shown: ${it.shownFragment()}", FeedScreens.shows(it, "I have beans"))
        assertEquals("The composer keeps the sent text", "", it.view<EditText>(R.id.input_edit)!!.text.toString())

        // Back: the feed's card counts the comment given in the detail.
        it.activity.onBackPressed()
        val card = { PostScreens.cardButton(it, R.id.comment_button) }
        it.settle(15_000, 1_000) { card()?.text == "1" }
        assertEquals("The card's comment count after Back: ${it.shownFragment()}", "1", card()?.text?.toString())
        // Its comment icon shows the user commented: not the grey of the uncheered cheer icon beside it.
        val grey = { PostScreens.iconTint(PostScreens.cardButton(it, R.id.cheer_button)!!) }
        it.settle(15_000, 1_000) { PostScreens.iconTint(card()!!) != grey() }
        assertNotEquals("The card's comment icon stays grey after Back", grey(), PostScreens.iconTint(card()!!))
    }

    /** Fred's post in Erin's Orchard (a member's comment field takes the finger; a stranger's opens the join dialog), opened from its feed over a post: a
     *  link typed in the comment bar shows its small preview over the bar, the post still shows, and a finger on the comment field (on screen) types into it. */
    @Test
    fun linkInCommentLeavesFieldOnScreen() = StartHarness().use {
        val network = it.server.networkId()
        val erin = it.signUp("erin@example.com", "erin-password", "erin").getLong("id")
        val fred = it.signUp("fred@example.com", "fred-password", "fred").getLong("id")
        val orchard = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Orchard", "public", erin)
        it.server.createPost(orchard, fred, "Tomatoes are ripe")
        it.signInAs("erin@example.com", "erin-password")
        val post = it.server.createPost(network, erin, "Beans to share")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Beans to share")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$orchard/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Tomatoes are ripe") }
        it.click("Tomatoes are ripe")
        it.settle(30_000, 1_000) { it.view<EditText>(R.id.input_edit) != null }
        it.view<EditText>(R.id.input_edit)!!.setText("Look https://seeds.example.com/catalogue")
        it.settle(30_000, 1_000) { it.view<TextView>(R.id.link_title)?.text?.toString() == "seeds.example.com" }
        assertTrue("Post gone under the link preview", FeedScreens.shows(it, "Tomatoes are ripe"))
        val field = it.view<EditText>(R.id.input_edit)!!
        val at = IntArray(2).also { a -> field.getLocationInWindow(a) }
        assertTrue("Comment field off screen at ${at[1]}, ${field.height} px high", field.height > 0 && at[1] + field.height <= field.rootView.height)
        it.touch(field)
        it.settle(stableMs = 500)
        val focused = field.rootView.findFocus() as? EditText ?: error("No field focused by the finger: ${field.rootView.findFocus()}")
        focused.onCreateInputConnection(EditorInfo())!!.commitText(" for you", 1)
        assertEquals("Look https://seeds.example.com/catalogue for you", field.text.toString())
    }
}
