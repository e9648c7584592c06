package com.syrino.android.features.chat.compose.models

/** What an empty conversation shows: whom it is with (a member's name, or a group's title). */
data class ChatEmptyStateModel(
    val recipientId: Long? = null,
    val conversationTitle: String,
    val isSingleUserConversation: Boolean,
)
