/*
 * Sends a NavigateToChat command for a list item's conversation over the fragment's navigation
 * bus.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.component.ConversationListItemModel

/**
 * Navigates to the chat screen with the selected conversation.
 */
class ConversationListItemNavigationCoroutine(
    val fragment: LegacyConversationListFragment,
    val model: ConversationListItemModel
) {
    suspend operator fun invoke() {
        // If the item model has no conversation, the method returns without sending anything.
        fragment.navigationBus.send(NavigateToChat(model.conversation ?: return))
    }
}
