package com.syrino.android.features.chat.compose.conversation.list

import com.syrino.android.features.chat.data.Conversation

/** One row of the conversation list: the conversation it shows. */
data class ConversationListItemModel(val conversation: Conversation)
