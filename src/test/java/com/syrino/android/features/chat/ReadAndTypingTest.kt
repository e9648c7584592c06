package com.syrino.android.features.chat

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Read and typing in a chat: opening a chat with two unread messages marks them read on the server; while the
 * other member types (their client's client-typing event on the chat's channel) the typing indicator shows, and
 * it hides once they stop.
 */
@RunWith(RobolectricTestRunner::class)
class ReadAndTypingTest {
    @Test
    fun openingReadsAndTypingShows() = StartHarness(java.io.File("target/i39-shots/typing")).use {
        val chat = ChatSession(it)
        val (bobId, bobToken) = chat.member("bob")
        val (annId, annToken) = chat.member("ann")
        val id = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Hi Ann"}""")).getLong("id")
        it.call("POST", "networks/${chat.network}/conversations/$id/messages", "Bearer $bobToken", """{"text":"Are you free?"}""")
        val unread = { JSONObject(it.call("GET", "networks/${chat.network}/conversations/$id", "Bearer $annToken", "")).getInt("unread_message_count") }
        assertEquals(2, unread())
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        val row = { it.nodeTexts("bob Start").orEmpty() }
        assertTrue("The row shows no unread count: ${row()}", "2" in row())
        it.click("bob Start")
        it.settle(30_000, 1_000) { unread() == 0 }
        assertEquals(0, unread())

        val indicatorGone = { chat.shown<BaseConversationDetailFragment>()?.indicator?.model?.isGone }
        assertEquals(true, indicatorGone())
        it.server.trigger("private-conversation-$id", "client-typing", mapOf("user_id" to bobId, "typing" to true))
        it.settle(10_000, 500) { indicatorGone() == false }
        assertEquals(false, indicatorGone())
        it.server.trigger("private-conversation-$id", "client-typing", mapOf("user_id" to bobId, "typing" to false))
        it.settle(10_000, 500) { indicatorGone() == true }
        assertEquals(true, indicatorGone())

        it.activity.onBackPressed()
        it.settle(30_000, 1_000) { chat.shown<BaseConversationDetailFragment>() == null && it.shows("bob Start") && "2" !in row() }
        assertTrue("The read chat's row still shows its unread count: ${row()}", it.shows("bob Start") && "2" !in row())
        it.clickTab(TabAdapter.MAIN_POSITION)
        it.settle(10_000, 1_000) { !it.shows("bob Start") }
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        assertTrue("After switching tabs the read chat's row shows its unread count: ${row()}", it.shows("bob Start") && "2" !in row())
    }
}
