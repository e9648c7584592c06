package com.syrino.android.features.chat

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat tab's "+" with a member one already chats with reopens that chat (its message shown), and a reply goes into it. */
@RunWith(RobolectricTestRunner::class)
class PlusReopensExistingChatTest {
    @Test
    fun pickingTheMemberOpensTheirChat() = StartHarness().use {
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(chat.network, "android_chat_compose_migration:general2")
        val (_, bobToken) = chat.member("bob")
        chat.member("carl")
        val (annId, _) = chat.member("ann")
        val id = chat.api("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Hi Ann"}""").getLong("id")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        chat.clickIcon(R.drawable.add_unfilled_enclosed_square)
        it.settle(30_000, 500) { it.shows("carl Start") }
        it.click("bob Start")
        it.settle(0)
        it.click(it.string("next"))
        val screen = { chat.shown<BaseConversationDetailFragment>() }
        it.settle(30_000, 1_000) { screen()?.conversation?.messageList?.isNotEmpty() == true }
        assertEquals(id, screen()?.conversation?.id ?: error("No chat shown: ${it.shownFragment()}"))
        assertEquals(listOf("Hi Ann"), screen()!!.conversation.messageList.map { m -> m.messageData.text })

        it.view<EditText>(R.id.input_edit)?.setText("Hi Bob") ?: error("No composer: ${it.shownFragment()}")
        it.settle(0)
        listOf(R.id.commit_text_button, R.id.commit_icon_button).firstNotNullOf { v -> it.view<View>(v) }.performClick()
        val messages = { chat.api("GET", "networks/${chat.network}/conversations/$id/messages", "Bearer $bobToken", "").getJSONArray("items") }
        it.settle(30_000, 1_000) { messages().length() == 2 }
        assertEquals(listOf("Hi Ann", "Hi Bob"), (0 until messages().length()).map { i -> messages().getJSONObject(i).getString("text") })
        assertEquals(1, chat.api("GET", "networks/${chat.network}/conversations", "Bearer $bobToken", "").getJSONArray("items").length())
    }
}
