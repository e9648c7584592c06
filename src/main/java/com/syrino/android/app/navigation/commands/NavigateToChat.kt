package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation

/**
 * Opens a conversation. A modal one is opened by the activity over the current screen; any other
 * is opened in the main tab.
 */
class NavigateToChat(
    val conversation: Conversation,
    val inputFocused: Boolean = false,
    val refreshConversation: Boolean = false,
    val showParentIfThread: Boolean = true,
    val asModal: Boolean = false,
    val showMembers: Boolean = false,
    val isReply: Boolean = false,
    successHandler: MNAction = NumberedAction(2),
    errorHandler: MNConsumer<CommandError>? = null,
) : NavigationCommand(successHandler, errorHandler),
    SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab(): Boolean = !asModal
}
