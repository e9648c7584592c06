package com.syrino.android.features.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Attaching a file to a new post: the composer's File button opens the system's picker; the file picked there is uploaded and published with the post. */
@RunWith(RobolectricTestRunner::class)
class AttachFileTest {
    @Test
    fun pickedFileIsPublishedWithThePost() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("ruth")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$network/posts/new")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostFragment } }
        it.clickIcon(R.drawable.file_default_32)
        it.settle(0)
        // The system's picker answers with the file the member picks.
        val plan = File.createTempFile("plan", ".txt").apply { writeText("Beans in row 3") }
        val picker = shadowOf(it.activity).nextStartedActivityForResult ?: error("No picker started on ${it.shownFragment()}")
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(it.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(plan)))
        it.settle(15_000, 1_000)
        it.type(0, "Planting plan")
        it.click(it.string("post"))

        val posts = { it.server.posts(network, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals("Planting plan", posts().single()["simple_text"])
        assertEquals(1, (posts().single()["files"] as List<*>).size)
    }
}
