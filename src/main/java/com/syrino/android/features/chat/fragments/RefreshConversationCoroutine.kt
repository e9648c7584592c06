/*
 * Asks Conversations to refresh a single conversation, by its id, on behalf of the list fragment.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

import callbacks.ConversationsRefreshCallback

class RefreshConversationCoroutine(
    val fragment: ConversationListFragment,
    val conversation: Conversation
) {
    suspend operator fun invoke() {
        // The two callbacks are built with different integer ids, and their roles come from the
        // parameter order of Conversations.refresh.
        Conversations.refresh(
            fragment,
            conversation.id,
            ConversationsRefreshCallback(23),
            ConversationsRefreshCallback(24))
    }
}
