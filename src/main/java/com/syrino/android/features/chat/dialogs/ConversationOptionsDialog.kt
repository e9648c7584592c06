package com.syrino.android.features.chat.dialogs

import app.dispatch2.CallbackDispatcher2
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationArchiveAction
import com.syrino.android.features.chat.fragments.ChatFragmentConsumer
import com.syrino.android.ui.components.headers.TitleComponent

/**
 * The "more" menu of a conversation screen. The menu offered depends on the kind of conversation
 * (pair, group, all-member chat or thread); the option picked mutes, blocks or archives it.
 */
object ConversationOptionsDialog {
    // Any case id that CallbackDispatcher2 lists on its own falls outside its option handling.
    private const val CASE_CONVERSATION_OPTION = 29

    fun show(fragment: BaseConversationDetailFragment, titleHeader: TitleComponent) {
        // The menu archives the chat itself (DialogUtil: Conversations.archiveConversation), so on ARCHIVE the
        // screen only closes (ConversationArchiveAction); the other options go to CallbackDispatcher2.
        val onOptionSelected = MNConsumer<String> {
            if (it == "ARCHIVE") ConversationArchiveAction(fragment, 2).run()
            else CallbackDispatcher2(fragment, titleHeader, CASE_CONVERSATION_OPTION).accept(it)
        }
        ChatFragmentConsumer(fragment, onOptionSelected, 0).accept(null)
    }
}
