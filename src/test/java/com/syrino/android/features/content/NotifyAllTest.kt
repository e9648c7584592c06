package com.syrino.android.features.content

import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's host publishing there is asked whether to notify all its members; Notify sends the post with that choice. */
@RunWith(RobolectricTestRunner::class)
class NotifyAllTest {
    @Test
    fun hostsPostNotifiesAllMembers() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("nora@example.com", "nora-password", "Nora").getLong("id")
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host, "feed", "member_list", "chat")
        it.signInAs("nora@example.com", "nora-password")
        ComposerScreens.open(it, garden)
        it.type(0, "Work day on Saturday")
        it.click(it.string("post"))
        it.settle(15_000, 1_000) { it.dialogTexts().contains(it.string("notify")) }
        it.clickInDialog(it.string("notify"))

        val posts = { it.server.posts(garden, User.current().id) }
        it.settle(15_000, 1_000) { posts().isNotEmpty() }
        assertEquals(listOf("Work day on Saturday", true), posts().single().let { p -> listOf(p["simple_text"], p["notify_all_members"]) })
    }
}
