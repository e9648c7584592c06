package com.syrino.android.features.chat

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Opening a chat with a member and sending a message: signed in through the app, the member's chat link
 * opens the one-to-one chat screen; typed into its composer and sent, a first message starts the chat
 * on the server and a second goes into it; both reach the member and show in the thread.
 */
@RunWith(RobolectricTestRunner::class)
class OpenChatWithMemberTest {
    @Test
    fun chatLinkOpensChatAndSendReachesMember() = StartHarness().use {
        val chat = ChatSession(it)
        val (bob, bobToken) = chat.member("bob")
        it.signInThroughApp("ann")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${chat.network}/members/$bob/chat")))
        val screen = { chat.shown<PairConversationDetailFragment>() }
        it.settle(30_000, 1_000) { screen() != null }
        val view = screen()?.requireView()?.rootView ?: error("No chat shown: ${it.shownFragment()}")
        fun send(text: String) {
            view.findViewById<EditText>(R.id.input_edit).setText(text)
            it.settle(0)
            listOf(R.id.commit_text_button, R.id.commit_icon_button).map { id -> view.findViewById<View>(id) }
                .first { v -> v.isShown }.performClick()
            it.settle(15_000, 1_000) { screen()!!.conversation.messageList.any { m -> m.messageData.text == text } }
            assertEquals("The composer keeps the sent text", "", view.findViewById<EditText>(R.id.input_edit).text.toString())
        }
        send("Hello Bob") // starts the chat on the server
        send("Still there?") // goes into it

        val chatsOfBob = JSONObject(chat.start.call("GET", "networks/${chat.network}/conversations", "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals(1, chatsOfBob.length())
        val messages = JSONObject(chat.start.call("GET", "networks/${chat.network}/conversations/${chatsOfBob.getJSONObject(0).getLong("id")}/messages",
            "Bearer $bobToken", "")).getJSONArray("items")
        val sent = listOf("Hello Bob", "Still there?")
        assertEquals(sent, (0 until messages.length()).map { i -> messages.getJSONObject(i).getString("text") })
        assertEquals(sent, screen()!!.conversation.messageList.map { m -> m.messageData.text })
    }
}
