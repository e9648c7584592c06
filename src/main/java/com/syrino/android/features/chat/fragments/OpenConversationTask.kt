package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The server already holds a conversation with the picked members: it is kept with the others and
 * its chat is opened from the member picker.
 */
class OpenConversationTask(
    private val fragment: ConversationMemberFragment,
    private val conversationData: ConversationData,
    @Suppress("unused") private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversation = Conversation.create(
            conversationData,
            GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
            GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        )
        Conversations.registerConversation(conversation)
        fragment.navigationBus.send(NavigateToChat(conversation))
    }
}
