/*
 * A singleton no-argument function that starts a refresh of the whole Conversations source with a
 * handler and a callback.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversations

import callbacks.ConversationsRefreshCallback
import handlers.ConversationsRefreshHandler

/**
 * Refreshes the list of conversations.
 */
object RefreshConversationsAction : (() -> Unit) {
    override fun invoke() {
        // Unlike the single-conversation refresh, it passes no fragment and no id.
        Conversations.refresh(
            ConversationsRefreshHandler(11),
            ConversationsRefreshCallback(21)
        )
    }
}
