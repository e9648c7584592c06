package com.syrino.android.features.detail

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My comment's own controls: its cheer icon cheers it, and its options menu edits it and deletes it, each on the server; a comment deleted while being edited leaves the composer empty. */
@RunWith(RobolectricTestRunner::class)
class CommentOptionsTest {
    @Test
    fun cheerReplyEditAndDeleteMyComment() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("erin")
        val post = it.server.createPost(network, User.current().id, "Tomato trellis")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Tomato trellis")
        val comments = { FeedScreens.read(it, "networks/$network/posts/$post/comments").getJSONArray("items") }
        fun send(text: String) {
            it.view<EditText>(R.id.input_edit)?.setText(text) ?: error("No composer: ${it.shownFragment()}")
            it.settle(0)
            listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
        }
        send("Use twine")
        it.settle(15_000, 1_000) { FeedScreens.shows(it, "Use twine") }

        it.view<View>(R.id.cheer_icon)!!.performClick()
        it.settle(15_000, 1_000) { comments().getJSONObject(0).getInt("cheer_count") == 1 }
        assertEquals(1, comments().getJSONObject(0).getInt("cheer_count"))

        // Reply under the comment: the reply goes to the server under it.
        val first = comments().getJSONObject(0).getLong("id")
        val replies = { FeedScreens.read(it, "networks/$network/posts/$post/comments?reply_to_id=$first").getJSONArray("items") }
        it.click(it.string("reply"))
        it.settle(stableMs = 1_000)
        send("Or soft wire")
        it.settle(15_000, 1_000) { replies().length() == 1 }
        assertEquals("Or soft wire", replies().getJSONObject(0).getString("text"))

        it.view<View>(R.id.options_icon)!!.performClick()
        it.settle(stableMs = 1_000)
        it.click(it.string("edit"))
        it.settle(stableMs = 1_000)
        send("Use soft twine")
        it.settle(15_000, 1_000) { comments().getJSONObject(0).getString("text") == "Use soft twine" }
        assertEquals("Use soft twine", comments().getJSONObject(0).getString("text"))
        it.settle(stableMs = 1_000)
        assertFalse("Editing banner stays after the save", FeedScreens.shows(it, it.string("editing_comment")))

        // Edit again, and delete the comment before saving the edit: the composer drops it.
        it.view<View>(R.id.options_icon)!!.performClick()
        it.settle(stableMs = 1_000)
        it.click(it.string("edit"))
        it.settle(stableMs = 1_000)
        it.view<View>(R.id.options_icon)!!.performClick()
        it.settle(stableMs = 1_000)
        it.click(it.string("delete"))
        it.settle(15_000, 1_000) { comments().length() == 0 }
        assertEquals(0, comments().length())
        it.settle(stableMs = 1_000)
        assertFalse("Editing banner stays after the delete", FeedScreens.shows(it, it.string("editing_comment")))
        assertEquals("", it.view<EditText>(R.id.input_edit)?.text.toString())
    }

    /** Outside the post's space, a comment's cheer icon offers to join the space instead of cheering. */
    @Test
    fun cheerOutsideTheSpaceAsksToJoin() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Orchard", "public", 0)
        val gus = "Bearer " + it.signUp("gus@example.com", "gus-password", "gus").getJSONObject("access_token").getString("token")
        it.signInThroughApp("faye")
        val post = it.server.createPost(space, User.current().id, "Pear blossom")
        it.call("POST", "networks/$network/posts/$post/comments", gus, """{"text":"Lovely"}""")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Lovely")
        it.view<View>(R.id.cheer_icon)!!.performClick()
        it.settle(stableMs = 1_000)
        assertTrue(FeedScreens.shows(it, it.string("join_now_to_contribute")))
        val comments = FeedScreens.read(it, "networks/$network/posts/$post/comments").getJSONArray("items")
        assertEquals(0, comments.getJSONObject(0).getInt("cheer_count"))
    }
}
