package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The sender line above a chat message; its layout carries the views. */
class ChatAttributionComponent(model: ChatMessageModel) : BaseComponent<ChatAttributionComponent, ChatMessageModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_chat_attribution

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}
