package com.syrino.android.features.chat.compose

import com.syrino.android.features.chat.compose.models.ChatMessageModel

/** The receiver of the pieces that draw one chat message: they all read the same message model. */
interface ChatMessageScope {
    val model: ChatMessageModel
}

class ChatMessageScopeImpl(override val model: ChatMessageModel) : ChatMessageScope
