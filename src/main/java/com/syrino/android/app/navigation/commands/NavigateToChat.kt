package com.syrino.android.app.navigation.commands

import app.actions5.NumberedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType

/**
 * Opens a conversation. A flex space's chat opens in the main tab (MainContainerFragment.launchConversation);
 * a modal one, and private chats and threads, are opened by the activity (MainActivity.handleCommand).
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
    override fun shouldBeHandledByMainTab(): Boolean = !asModal && conversation.type == ConversationType.FLEX_SPACE
}
