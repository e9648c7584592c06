package com.syrino.android.features.chat

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AI conversation starter, where the network has it on: a new chat opened by a member's chat link offers it; tapped, the
 * server's suggestion for that member fills the composer, and Send starts the chat with it.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationStarterTest {
    @Test
    fun suggestionFillsTheComposerAndIsSent() = StartHarness().use {
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(chat.network, "conversation_starter")
        it.server.enableSpaceFlag(chat.network, "android_chat_compose_migration:general2") // the chat screen that offers it
        val (bobId, bobToken) = chat.member("bob")
        chat.member("ann")
        chat.signIn("ann")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${chat.network}/members/$bobId/chat"))) // bob's chat link
        it.settle(30_000, 1_000) { it.shows(it.string("suggest_conversation_starter")) }

        it.click(it.string("suggest_conversation_starter"))
        val composer = { it.view<EditText>(R.id.input_edit)?.text?.toString() }
        it.settle(15_000, 1_000) { composer() == "Hi bob, I'm ann." }
        assertEquals("Hi bob, I'm ann.", composer())
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
        val chatsOfBob = { JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $bobToken", "")).getJSONArray("items") }
        it.settle(30_000, 1_000) { chatsOfBob().length() == 1 }
        val messages = JSONObject(it.call("GET", "networks/${chat.network}/conversations/${chatsOfBob().getJSONObject(0).getLong("id")}/messages",
            "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals("Hi bob, I'm ann.", messages.getJSONObject(0).getString("text"))
    }
}
