package com.syrino.android.features.chat

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starting a group chat: the chat tab's "+" lists the members (each row's avatar, name and check box side by side); two
 * picked by a finger, Next opens a new chat with both, and
 * the first message sent makes it on the server, where each of them finds it with its message.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    @Test
    fun pickTwoMembersAndWrite() = StartHarness(java.io.File("target/i39-shots/group")).use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        chat.member("carl")
        chat.member("ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000)
        chat.clickIcon(R.drawable.add_unfilled_enclosed_square)
        it.step("members", 30_000, 1_000) { it.shows("carl Start") }
        // Each row lays its avatar, name and check box side by side within the screen, as a finger finds them
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
        val name = all(it.windows().last()).last { v -> v is TextView && v.text.toString() == "bob Start" }
        val row = name.parent as View
        val box = { v: View -> IntArray(2).also { a -> v.getLocationInWindow(a) }.let { (x, y) -> Rect(x, y, x + v.width, y + v.height) } }
        val parts = listOf(row.findViewById<View>(R.id.avatar_image), name, row.findViewById<View>(R.id.checkbox_icon)).map(box)
        assertTrue("bob's row: $parts", parts.zipWithNext().all { (a, b) -> a.right <= b.left } && parts.all { r -> !r.isEmpty && r.right <= row.rootView.width })
        it.click("bob Start", finger = true)
        it.settle(0)
        it.click("carl Start", finger = true)
        it.settle(0)
        it.click(it.string("next"))
        it.step("chat", 30_000, 1_000) { it.shownFragment().endsWith("ConversationDetailFragment") }
        it.view<EditText>(R.id.input_edit)?.setText("Hi both") ?: error("No composer: ${it.shownFragment()}")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { id -> it.view<View>(id) }.performClick()
        val chatsOfBob = { JSONObject(it.call("GET", "networks/${chat.network}/conversations", "Bearer $bobToken", "")).getJSONArray("items") }
        it.step("sent", 30_000, 1_000) { chatsOfBob().length() == 1 }

        val chats = chatsOfBob()
        assertEquals(1, chats.length())
        val group = chats.getJSONObject(0)
        assertEquals(3, group.getInt("member_count"))
        val messages = JSONObject(it.call("GET", "networks/${chat.network}/conversations/${group.getLong("id")}/messages", "Bearer $bobToken", "")).getJSONArray("items")
        assertEquals("Hi both", messages.getJSONObject(0).getString("text"))
        assertTrue("chat shown: ${it.shownFragment()}", it.shownFragment().endsWith("ConversationDetailFragment"))
        // The chat is named by its members in its title bar and, back in the inbox, in its row
        fun texts(v: View?): List<String> = if (v == null || !v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())
        val title = { texts(chat.shown<LegacyBaseConversationDetailFragment>()?.titleHeader?.rootView) }
        it.step("named", 10_000, 500) { "bob, carl" in title() }
        assertTrue("title bar: ${title()}", "bob, carl" in title())
        it.activity.onBackPressed()
        val listed = { it.shownFragment().endsWith("ConversationListFragment") && it.shows("bob, carl") }
        it.step("inbox", 30_000, 1_000) { listed() }
        assertTrue("inbox row: ${it.shownFragment()}", listed())
    }
}
