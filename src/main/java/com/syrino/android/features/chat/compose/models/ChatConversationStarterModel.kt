package com.syrino.android.features.chat.compose.models

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase

/** What the conversation starter needs: whom the chat is with, where a suggestion comes from, and who hears the outcome. */
data class ChatConversationStarterModel(
    val recipientId: Long? = null,
    val useCase: GetConversationStarterUseCase,
    val onConversationStarterFetched: (String) -> Unit = {},
    val onConversationStarterFetchError: (CommandError) -> Unit = {},
) {
    val conversationStartersUseCase: GetConversationStarterUseCase get() = useCase
}
