package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

/** The chat screen of a conversation from the list, opened the way the app routes chats. */
object ChatRoom {
    fun open(conversation: Conversation) {
        conversation.navigate()
    }
}
