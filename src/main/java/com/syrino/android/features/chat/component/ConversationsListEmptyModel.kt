package com.syrino.android.features.chat.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of ConversationsListEmptyComponent: shown in place of an empty conversation list; its action starts a chat. */
class ConversationsListEmptyModel : BaseComponentModel<ConversationsListEmptyModel>()
