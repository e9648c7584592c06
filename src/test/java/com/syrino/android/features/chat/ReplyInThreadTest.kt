package com.syrino.android.features.chat

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Replying in a thread (the network has chat threads on): a long press on a member's message offers Reply, which
 * opens the message's thread; the first reply sent there makes the thread on the server and a second goes into it,
 * while the chat itself keeps only the message.
 */
@RunWith(RobolectricTestRunner::class)
class ReplyInThreadTest {
    @Test
    fun replyToAMessageGoesIntoItsThread() = StartHarness(java.io.File("target/i39-shots/thread")).use {
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(chat.network, "chat_threads:general")
        val (_, bobToken) = chat.member("bob")
        val (annId, _) = chat.member("ann")
        val started = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Lunch at noon?"}"""))
        val root = started.getJSONObject("last_message").getLong("id")
        chat.signIn("ann")
        // Ann saw the replies tip before: its pulsar is an endless animation, past which Robolectric's paused looper never idles
        SharedPrefUtil.putBoolean("pref_chat_reply_prompt_3", true)
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        it.click("bob Start")
        it.settle(30_000, 1_000) { it.shows("Lunch at noon?") }

        it.longClick("Lunch at noon?")
        it.settle(10_000, 500) { it.shows(it.string("reply")) }
        it.click(it.string("reply"))
        // a private chat shows in a ThreadConversationDetailFragment too: the thread is the topmost one, of a message
        val thread = { it.shownFragments().filterIsInstance<ThreadConversationDetailFragment>().lastOrNull()?.takeIf { f -> f.conversation.isThread } }
        it.step("thread", 30_000, 1_000) { thread() != null }
        fun send(text: String) {
            it.view<EditText>(R.id.input_edit)?.setText(text) ?: error("No composer: ${it.shownFragment()}")
            it.settle(0)
            listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
            it.settle(15_000, 1_000) { thread()?.conversation?.messageList?.any { m -> m.messageData.text == text } == true }
        }
        send("Yes, see you") // makes the thread
        send("At the corner cafe") // goes into it
        it.step("replied")

        val replies = JSONObject(it.call("GET", "networks/${chat.network}/conversations/$root/messages?threads=true", "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals(listOf("Yes, see you", "At the corner cafe"), (0 until replies.length()).map { i -> replies.getJSONObject(i).getString("text") })
        val top = JSONObject(it.call("GET", "networks/${chat.network}/conversations/${started.getLong("id")}/messages?threads=true", "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals(1, top.length())
        assertEquals(2, top.getJSONObject(0).getInt("reply_count"))
    }
}
