package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * The options of the conversation list: case 1 hides muted conversations, case 2 shows them. The
 * choice is kept in the user's settings and the list redraws with it.
 */
class ConversationListAction(private val fragment: ConversationListFragment, private val case: Int) : MNAction, Serializable {
    override fun runThrows() {
        val showMuted = case == 2
        val user = User.current()
        user.toggleShowMutedConversations(showMuted, true)
        user.commitChanges(FragmentNavigator.subscriptionHandler)
        fragment.showMutedConversations = showMuted
    }
}
