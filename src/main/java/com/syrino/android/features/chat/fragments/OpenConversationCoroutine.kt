package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation

/**
 * Navigates to the chat of a conversation with a valid id; otherwise shows the
 * conversation in a new [ThreadConversationDetailFragment].
 */
class OpenConversationCoroutine(
    val conversation: Conversation,
    val fragment: BaseConversationDetailFragment
) {
    suspend operator fun invoke() {
        // Ids of -1 or below are treated as not yet valid, so the conversation cannot be opened by
        // id.
        if (conversation.id > -1L) {
            fragment.navigateToChat(conversation.id, true)
        } else {
            // Cleared before showing so the new detail screen does not try to load earlier
            // messages.
            conversation.hasPrevious = false
            ThreadConversationDetailFragment.show(conversation, true)
        }
    }
}
