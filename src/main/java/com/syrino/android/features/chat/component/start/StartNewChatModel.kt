package com.syrino.android.features.chat.component.start

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of StartNewChatComponent, the prompt to start a chat; its layout carries the content. */
class StartNewChatModel : BaseComponentModel<StartNewChatModel>()
