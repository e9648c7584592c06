package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The "someone is typing" indicator under a conversation; shown and hidden through its model. */
class ChatTypingComponent(model: ChatTypingModel) : BaseComponent<ChatTypingComponent, ChatTypingModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_chat_typing

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}
