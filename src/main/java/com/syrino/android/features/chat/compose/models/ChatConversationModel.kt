package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.chat.data.Conversation

/** A conversation for the message list, with what the list shows while it holds no message. */
class ChatConversationModel(
    val conversation: Conversation,
    val emptyStateComponent: @Composable (Modifier) -> Unit = {},
)
