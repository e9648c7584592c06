package com.syrino.android.features.chat.dialogs

import app.dispatch2.CallbackDispatcher2
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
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
        val onOptionSelected = CallbackDispatcher2(fragment, titleHeader, CASE_CONVERSATION_OPTION)
        ChatFragmentConsumer(fragment, onOptionSelected, 0).accept(null)
    }
}
