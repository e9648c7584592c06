package com.syrino.android.features.chat

import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reading a conversation: a member writes twice to the signed-in user on the server; in the chat tab, searched
 * for by the title bar's magnifier, the conversation is listed under the member's name; opened, its chat screen loads both messages, oldest first.
 */
@RunWith(RobolectricTestRunner::class)
class ReadConversationTest {
    @Test
    fun chatListOpensConversationWithItsMessages() = StartHarness().use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        it.signInThroughApp("ann")
        val id = JSONObject(chat.start.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken",
            """{"user_ids":[${User.current().id}],"text":"Hi Ann"}""")).getLong("id")
        chat.start.call("POST", "networks/${chat.network}/conversations/$id/messages", "Bearer $bobToken", """{"text":"Lunch?"}""")

        // Bob's new chat is listed as it arrives, with its toast over the feed (NavigationConsumer 6), which then goes
        it.settle(30_000, 0) { Conversations.count > 0 }
        it.settle(30_000, 0) { it.windows().size == 1 }
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { chat.shown<ConversationListFragment>() != null }
        chat.clickIcon(R.drawable.magnifier_unfilled)
        it.settle(0)
        it.type(0, "bob")
        it.settle(15_000, 1_000) { Conversations.count > 0 && it.shows("bob Start") }
        it.click("bob Start")
        val screen = { chat.shown<BaseConversationDetailFragment>() }
        it.settle(30_000, 1_000) { (screen()?.conversation?.messagesCount ?: 0) >= 2 }
        val conversation = screen()?.conversation ?: error("No chat shown: ${it.shownFragment()}")
        assertEquals(id, conversation.id)
        assertEquals(listOf("Hi Ann", "Lunch?"), conversation.messageList.map { m -> m.messageData.text })
    }
}
