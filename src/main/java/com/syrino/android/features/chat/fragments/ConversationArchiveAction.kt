package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable
import timber.log.Timber

/**
 * Runs once a conversation screen's conversation is archived: the screen is left, since its
 * conversation no longer shows in the list (the case only tells the places apart).
 */
class ConversationArchiveAction(
    private val fragment: BaseConversationDetailFragment,
    private val case: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Conversation ${fragment.viewModel.conversationId} Archived...")
        FragmentNavigator.handleBackPressed()
    }
}
