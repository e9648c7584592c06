package com.syrino.android.features.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starting a chat with one member from the chat tab's "+" on the Compose chat screen: Next opens the new chat with its
 * composer (the member has chat on), and the first message sent makes the chat on the server; the member's answer
 * reaches the open chat, whose title bar then names them. The chat's realtime events reach the app before the server's
 * answer: the chat the app fetches on them and the open chat stay one conversation.
 */
@RunWith(RobolectricTestRunner::class)
class NewChatFromPlusTest {
    @Test
    fun pickOneMemberAndWrite() = StartHarness().use {
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(chat.network, "android_chat_compose_migration:general2")
        val (_, bobToken) = chat.member("bob")
        chat.member("carl")
        chat.member("ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shownFragment().contains("ConversationListFragment") }
        chat.clickIcon(R.drawable.add_unfilled_enclosed_square)
        it.settle(30_000, 500) { it.shows("carl Start") }
        val next = { ArrayList<View>().also { l -> it.windows().last().findViewsWithText(l, it.string("next"), View.FIND_VIEWS_WITH_TEXT) }.last() }
        assertEquals(0.5f, next().alpha, 0.01f)
        it.click("bob Start")
        it.settle(0)
        assertEquals("Next shows enabled once a member is picked", 1f, next().alpha, 0.01f)
        it.click(it.string("next"))
        it.settle(30_000, 1_000) { chat.shown<PairConversationDetailFragment>() != null && it.view<EditText>(R.id.input_edit) != null }
        assertFalse("messaging on", it.shows(it.string("disabled_message_one_on_one_text")))

        it.server.newChatEventsFirst = true // the app reads the new chat's events before the answer: it fetches the chat and lists it
        it.view<EditText>(R.id.input_edit)?.setText("Hello Bob") ?: error("No composer: ${it.shownFragment()}")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
        val chatsOfBob = { JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $bobToken", "")).getJSONArray("items") }
        it.settle(30_000, 1_000) { chatsOfBob().length() == 1 }
        val messages = JSONObject(it.call("GET", "networks/${chat.network}/conversations/${chatsOfBob().getJSONObject(0).getLong("id")}/messages",
            "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals("Hello Bob", messages.getJSONObject(0).getString("text"))

        // Bob answers: the new chat takes his answer, and its title bar names him
        it.call("POST", "networks/${chat.network}/conversations/${chatsOfBob().getJSONObject(0).getLong("id")}/messages", "Bearer $bobToken", """{"text":"Hi Ann"}""")
        val screen = { chat.shown<PairConversationDetailFragment>() ?: error("No chat shown: ${it.shownFragment()}") }
        it.settle(30_000, 1_000) { screen().conversation.messageList.size == 2 }
        assertEquals(listOf("Hello Bob", "Hi Ann"), screen().conversation.messageList.map { m -> m.messageData.text })
        fun texts(v: View): List<String> = if (!v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())
        it.settle(10_000, 500) { "bob Start" in texts(screen().titleHeader.rootView) }
        assertTrue(texts(screen().titleHeader.rootView).toString(), "bob Start" in texts(screen().titleHeader.rootView))
        assertSame("one conversation for the open chat and the inbox", screen().conversation,
            Conversations.findConversationById(chatsOfBob().getJSONObject(0).getLong("id")))
    }
}
