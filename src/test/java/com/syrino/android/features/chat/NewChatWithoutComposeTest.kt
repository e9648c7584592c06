package com.syrino.android.features.chat

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new chat from the chat tab's "+" on the chat screen of the view era (no compose migration flag): once the first
 * message has made the chat, its title bar names the member and Back leads to the inbox, not to the member picker;
 * the chat's own more menu archives it with one DELETE and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class NewChatWithoutComposeTest {
    @Test
    fun firstMessageTitlesTheChatAndBackLeadsToTheInbox() = StartHarness().use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        val (_, carlToken) = chat.member("carl")
        val (_, annToken) = chat.member("ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { chat.shown<ConversationListFragment>() != null }
        val screen = { chat.shown<LegacyBaseConversationDetailFragment>() }
        fun texts(v: View): List<String> = if (!v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())
        // Picks [name] from the "+" member picker, opens the new chat and sends its first message; returns the chat's id
        fun startChat(name: String, token: String): Long {
            chat.clickIcon(R.drawable.add_unfilled_enclosed_square)
            it.settle(30_000, 500) { it.shows("$name Start") }
            it.click("$name Start")
            it.settle(0)
            it.click(it.string("next"))
            it.settle(30_000, 1_000) { screen() != null && it.view<EditText>(R.id.input_edit) != null }
            it.view<EditText>(R.id.input_edit)!!.setText("Hello ${name.replaceFirstChar { c -> c.uppercase() }}")
            it.settle(0)
            it.touch(listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) })
            val chats = { JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $token", "")).getJSONArray("items") }
            it.settle(30_000, 1_000) { chats().length() == 1 && screen()?.conversation?.isNew == false }
            return chats().getJSONObject(0).getLong("id")
        }

        startChat("bob", bobToken)
        it.settle(10_000, 500) { "bob Start" in texts(screen()!!.titleHeader.rootView) }
        assertTrue("title after the first message: ${texts(screen()!!.titleHeader.rootView)}", "bob Start" in texts(screen()!!.titleHeader.rootView))
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        it.settle(10_000, 1_000) { chat.shown<ConversationListFragment>() != null }
        assertTrue("Back leads to the inbox: ${it.shownFragment()}", it.shownFragment().endsWith("ConversationListFragment"))

        val carlChat = startChat("carl", carlToken)
        it.clickIcon(R.drawable.more_24, finger = true)
        it.settle(10_000, 500) { it.shows(it.string("archive_conversation")) }
        it.click(it.string("archive_conversation"), finger = true)
        it.settle(30_000, 1_000) { chat.shown<ConversationListFragment>() != null }
        assertTrue("archived, the chat closes: ${it.shownFragment()}", it.shownFragment().endsWith("ConversationListFragment"))
        val annChats = JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $annToken", "")).getJSONArray("items")
        assertTrue("archived for ann", (0 until annChats.length()).none { i -> annChats.getJSONObject(i).getLong("id") == carlChat })
        assertEquals("DELETEs for one Archive", 1, it.server.requests["DELETE networks/${chat.network}/conversations/$carlChat"])
    }
}
