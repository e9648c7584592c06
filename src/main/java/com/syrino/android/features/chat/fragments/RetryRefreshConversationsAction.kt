/*
 * Runs the same whole-list refresh as RefreshConversationsAction, but builds the handler and
 * callback with ids 12 and 22 instead of 11 and 21.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversations

import callbacks.ConversationsRefreshCallback
import handlers.ConversationsRefreshHandler

/**
 * Refreshes the list of conversations.
 */
object RetryRefreshConversationsAction : (() -> Unit) {
    override fun invoke() {
        Conversations.refresh(
            ConversationsRefreshHandler(12),
            ConversationsRefreshCallback(22)
        )
    }
}
