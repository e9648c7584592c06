package com.syrino.android.features.chat

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Opening the chat with a member who has already written: the screen finds that conversation on the server
 * (not yet in the loaded list), and a reply goes into it rather than starting another.
 */
@RunWith(RobolectricTestRunner::class)
class OpenExistingChatTest {
    @Test
    fun chatWithMemberFindsTheirConversation() = StartHarness().use {
        val chat = ChatSession(it)
        val (bob, bobToken) = chat.member("bob")
        it.signInThroughApp("ann")
        val id = JSONObject(chat.start.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken",
            """{"user_ids":[${User.current().id}],"text":"Hi Ann"}""")).getLong("id")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${chat.network}/members/$bob/chat")))
        val screen = { chat.shown<PairConversationDetailFragment>() }
        it.settle(30_000, 1_000) { screen()?.conversation?.id == id }
        val conversation = screen()?.conversation ?: error("No chat shown: ${it.shownFragment()}")
        assertEquals(id, conversation.id)

        val view = screen()!!.requireView().rootView
        view.findViewById<EditText>(R.id.input_edit).setText("Hi Bob")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).map { v -> view.findViewById<View>(v) }.first { v -> v.isShown }.performClick()
        it.settle(15_000, 1_000) { conversation.messageList.any { m -> m.messageData.text == "Hi Bob" } }
        assertEquals(1, JSONObject(chat.start.call("GET", "networks/${chat.network}/conversations", "Bearer $bobToken", "")).getJSONArray("items").length())
        val messages = JSONObject(chat.start.call("GET", "networks/${chat.network}/conversations/$id/messages", "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals(listOf("Hi Ann", "Hi Bob"), (0 until messages.length()).map { i -> messages.getJSONObject(i).getString("text") })
    }
}
