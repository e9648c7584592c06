/*
 * Shows a chat message's link as plain text, with a text shadow that follows the model's flag, and
 * reports taps on it to the message listener along with the tapped view.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatLinkComponent(
    model: ChatMessageModel
) : BaseComponent<ChatLinkComponent, ChatMessageModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatLinkBinding.bind(it) }

    public override fun onPopulateView() {
        with(binding) {
            // The link string is assigned directly rather than through the HTML setter, so it is
            // shown exactly as stored.
            messageLink.text = model.message.link
            messageLink.toggleTextShadow(model.hasShadow)
        }
    }

    public override fun onInitializeLayout(view: View) = Unit

    public override fun onRenderLayout() {
        with(binding) {
            // This uses a plain click, not a long press, so this component never forwards presses
            // to the overflow menu the text components open.
            messageLink.setOnClickListener { v ->
                model.listener.onLinkClicked(v)
            }
        }
    }

    override fun getLayoutResource() = R.layout.component_chat_link
}
