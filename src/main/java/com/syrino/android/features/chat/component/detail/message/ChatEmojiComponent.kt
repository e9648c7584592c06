/*
 * Shows a chat message's HTML text in a text view, with a text shadow that follows the model's
 * hasShadow flag, and hands long presses on the text to the message listener so it can open an
 * overflow menu anchored to the pressed view.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatEmojiComponent(
    model: ChatMessageModel
) : BaseComponent<ChatEmojiComponent, ChatMessageModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(it) }

    public override fun onPopulateView() {
        with(binding) {
            messageText.setTextAsHtml(model.message.htmlText)
            messageText.toggleTextShadow(model.hasShadow)
        }
    }

    public override fun onInitializeLayout(view: View) = Unit

    public override fun onRenderLayout() {
        with(binding) {
            messageText.setOnLongClickListener { v ->
                model.listener.onShowOverflowMenu(v)
                // Returning true marks the long press as consumed, so Android does not also
                // deliver an ordinary click for the same touch.
                true
            }
        }
    }

    override fun getLayoutResource() = R.layout.component_chat_emoji
}
