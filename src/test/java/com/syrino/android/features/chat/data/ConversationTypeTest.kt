package com.syrino.android.features.chat.data

import com.google.gson.Gson
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One-to-one and group chats are both the server's "private" conversations, told apart by their member count
 * (the current user included); a space's chat is neither; the conversation list asks the server for "private".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationTypeTest {
    private fun kind(json: String) = Conversation.create(Gson().fromJson(json, ConversationData::class.java),
        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()), GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()))
        .run { listOf(isSingleUser, isGroupChat, isPrivateChat) }

    @Test
    fun privateChatsAreOneToOneOrGroupByMemberCount() {
        assertEquals(listOf(true, false, true), kind("""{"id":1,"type":"private","member_count":2}"""))
        assertEquals(listOf(false, true, true), kind("""{"id":2,"type":"private","member_count":3}"""))
        assertEquals(listOf(false, false, false), kind("""{"id":3,"type":"flex_space","member_count":2}"""))
        assertArrayEquals(arrayOf("private"), Conversations.getConversationsFilters())
    }
}
