package com.syrino.android.features.content.polls

import android.content.Intent
import android.net.Uri
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A poll its host deletes while a member has it open: her vote is refused, and the app's error dialog tells the server's reason. */
@RunWith(RobolectricTestRunner::class)
class PollGoneTest {
    @Test
    fun voteOnADeletedPollShowsTheServersReason() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val poll = JSONObject(it.call("POST", "networks/$network/posts", auth,
            """{"type":"poll","title":"Best mulch?","choices":["Straw","Bark"],"space_id":$space}""")).getLong("id")
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$poll")))
        it.step("poll", 30_000, 1_000) { it.shows("Straw") }
        it.call("DELETE", "networks/$network/posts/$poll", auth, "")
        it.click("Straw")
        it.step("refused", 15_000, 500) { it.dialogTexts().isNotEmpty() }
        val texts = it.dialogTexts()
        assertTrue(texts.toString(), "Post not found" in texts && texts.none { t -> "CommandError" in t })
    }
}
