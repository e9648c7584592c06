package com.syrino.android.features.chat

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A message another member sends reaches the inbox shown (its row shows it and the unread count, on top) and the
 * chat open (the server pushes new_message to the chat's channel and to each member's); Back from the chat, the
 * row shows the reply that came in live. A chat another member starts then is listed as it arrives, and after the
 * connection to the server's events drops and is made again, a message still reaches the inbox live. A link to the
 * latest message of a chat not opened yet opens it there, and a message sent after it shows in it live.
 */
@RunWith(RobolectricTestRunner::class)
class MessageReachesOpenChatTest {
    @Test
    fun pushedMessageShowsInOpenChat() = StartHarness().use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        val (_, carlToken) = chat.member("carl")
        val (annId, _) = chat.member("ann")
        val (_, danToken) = chat.member("dan")
        fun write(token: String, text: String) = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $token", """{"user_ids":[$annId],"text":"$text"}""")).getLong("id")
        val id = write(bobToken, "Hi Ann")
        write(carlToken, "Hello Ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        val send = { text: String -> it.call("POST", "networks/${chat.network}/conversations/$id/messages", "Bearer $bobToken", """{"text":"$text"}""") }
        val row = { it.nodeTexts("bob Start").orEmpty() }
        send("Are you there?")
        it.settle(10_000, 1_000) { "Are you there?" in row() }
        assertTrue("Bob's row: ${row()}", "Are you there?" in row() && "2" in row())
        assertEquals("bob Start", Conversations.toList().first().title)

        it.click("bob Start")
        val screen = { chat.shown<BaseConversationDetailFragment>() }
        it.settle(30_000, 1_000) { screen()?.conversation?.messageList?.size == 2 }
        send("Still here?")
        it.settle(30_000, 1_000) { screen()?.conversation?.messageList?.size == 3 }
        assertEquals(listOf("Hi Ann", "Are you there?", "Still here?"), screen()!!.conversation!!.messageList.map { m -> m.messageData.text })
        it.activity.onBackPressed()
        it.settle(30_000, 1_000) { screen() == null && "Still here?" in row() }
        assertTrue("Bob's row after the chat: ${row()}", "Still here?" in row())

        val danChat = write(danToken, "Hey Ann") // a new chat: the app fetches it on its unread count and lists it
        val danRow = { it.nodeTexts("dan Start").orEmpty() }
        it.settle(30_000, 1_000) { "Hey Ann" in danRow() }
        assertTrue("Dan's new chat: ${danRow()}", "Hey Ann" in danRow() && "1" in danRow())

        it.server.dropRealtimeConnections() // the network goes away for a moment: the app connects to the server's events again
        it.settle(30_000, 0) { it.server.realtimeSubscribed("private-user-$annId") }
        send("Back again?")
        it.settle(10_000, 1_000) { "Back again?" in row() }
        assertTrue("Bob's row after the app connected again: ${row()}", "Back again?" in row())

        val danSend = { text: String -> JSONObject(it.call("POST", "networks/${chat.network}/conversations/$danChat/messages", "Bearer $danToken", """{"text":"$text"}""")).getLong("id") }
        val latest = danSend("Anyone?")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${chat.network}/conversations/$danChat?message_id=$latest")))
        val last = { screen()?.conversation?.messageList?.lastOrNull()?.messageData?.text }
        it.settle(30_000, 1_000) { last() == "Anyone?" }
        danSend("Last one")
        it.settle(15_000, 1_000) { last() == "Last one" }
        assertEquals("Chat opened at its latest message", "Last one", last())
    }
}
