/*
 * Sends a NavigateToChat command for a given conversation over the detail fragment's navigation
 * bus.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation

class NavigateToConversationCoroutine(
    val fragment: BaseConversationDetailFragment,
    val conversation: Conversation,
    val isReply: Boolean
) {
    suspend operator fun invoke() {
        // isReply is passed unchanged into the command as its isReply argument.
        fragment.navigationBus.send(NavigateToChat(conversation, isReply = isReply))
    }
}
