package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The date line between chat messages; its layout carries the views. */
class ChatSeparatorComponent(model: ChatMessageModel) : BaseComponent<ChatSeparatorComponent, ChatMessageModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_chat_separator

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}
