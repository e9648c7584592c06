package com.syrino.android.features.chat.component

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of ConversationListItemComponent: the conversation a row shows (none before it is bound) and what a tap on it does. */
class ConversationListItemModel : BaseComponentModel<ConversationListItemModel>() {
    var conversation: Conversation? = null
    var onClickHandler: () -> Unit = {}
}
