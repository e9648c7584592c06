package com.syrino.android.features.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Attaching a file to a comment: the comment bar's attachments, then its File button, open the system's picker; the file picked is uploaded and sent with the comment. */
@RunWith(RobolectricTestRunner::class)
class CommentAttachFileTest {
    @Test
    fun pickedFileIsSentWithTheComment() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("cal")
        val post = it.server.createPost(network, User.current().id, "Seed list")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Seed list")
        it.clickIcon(R.drawable.add_boxed_24)
        it.settle(stableMs = 500)
        it.clickIcon(R.drawable.file_default_32)
        it.settle(0)
        val list = File.createTempFile("seeds", ".txt").apply { writeText("Beans, peas, kale") }
        val picker = shadowOf(it.activity).nextStartedActivityForResult ?: error("No picker started on ${it.shownFragment()}")
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(list)))
        it.settle(15_000, 1_000)
        it.view<EditText>(R.id.input_edit)?.setText("My list") ?: error("No composer: ${it.shownFragment()}")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()

        val comments = { FeedScreens.read(it, "networks/$network/posts/$post/comments").getJSONArray("items") }
        it.settle(15_000, 1_000) { comments().length() > 0 }
        val comment = comments().getJSONObject(0)
        assertEquals(listOf("My list", true), listOf(comment.getString("text"), comment.has("asset")))
    }
}
