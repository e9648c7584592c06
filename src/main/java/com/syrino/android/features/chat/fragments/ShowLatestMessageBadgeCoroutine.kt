/*
 * Scrolls a conversation detail screen to a message index, then shows a floating badge titled with
 * the latest-message string.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation

class ShowLatestMessageBadgeCoroutine(
    val fragment: BaseConversationDetailFragment,
    val messageIndex: Int
) {
    suspend operator fun invoke() {
        fragment.scrollToIndex(messageIndex, true)
        // Clears the conversation's pending go-to-message target by setting it to EMPTY, once the
        // scroll has been requested.
        fragment.conversation.goToMessageData = Conversation.GoToMessageData.EMPTY
        fragment.setFloatingBadgeTitle(R.string.latest_message)
        // The title is set before the badge is made visible.
        fragment.setShouldShowFloatingBadge(true)
    }
}
