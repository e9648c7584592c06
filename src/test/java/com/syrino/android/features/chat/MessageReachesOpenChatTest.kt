package com.syrino.android.features.chat

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message another member sends while the user has the chat open reaches the open chat (the server pushes new_message to its channel). */
@RunWith(RobolectricTestRunner::class)
class MessageReachesOpenChatTest {
    @Test
    fun pushedMessageShowsInOpenChat() = StartHarness().use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        val (annId, _) = chat.member("ann")
        val id = JSONObject(it.call("POST", "networks/${chat.network}/conversations", "Bearer $bobToken", """{"user_ids":[$annId],"text":"Hi Ann"}""")).getLong("id")
        chat.signIn("ann")
        it.clickTab(TabAdapter.CHAT_POSITION)
        it.settle(30_000, 1_000) { it.shows("bob Start") }
        it.click("bob Start")
        val screen = { chat.shown<BaseConversationDetailFragment>() }
        it.settle(30_000, 1_000) { screen()?.conversation?.messageList?.isNotEmpty() == true }

        it.call("POST", "networks/${chat.network}/conversations/$id/messages", "Bearer $bobToken", """{"text":"Are you there?"}""")
        it.settle(30_000, 1_000) { screen()?.conversation?.messageList?.size == 2 }
        assertEquals(listOf("Hi Ann", "Are you there?"), screen()!!.conversation!!.messageList.map { m -> m.messageData.text })
    }
}
