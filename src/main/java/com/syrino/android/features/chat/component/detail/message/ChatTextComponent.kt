/*
 * Shows a chat message as HTML text with an optional text shadow. Links tapped inside the text are
 * passed to the listener by URL, and long presses on the text open the listener's overflow menu
 * for the pressed view.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatTextComponent(
    model: ChatMessageModel
) : BaseComponent<ChatTextComponent, ChatMessageModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(it) }

    public override fun onPopulateView() {
        with(binding) {
            messageText.setTextAsHtml(model.message.htmlText)
            messageText.toggleTextShadow(model.hasShadow)
            // The first lambda argument is ignored; only the clicked URL reaches the listener.
            messageText.setOnLinkClickedListener { _, url ->
                model.listener.onMessageLinkClicked(url)
            }
        }
    }

    public override fun onInitializeLayout(view: View) = Unit

    public override fun onRenderLayout() {
        with(binding) {
            messageText.setOnLongClickListener { v ->
                model.listener.onShowOverflowMenu(v)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }
    }

    override fun getLayoutResource() = R.layout.component_chat_text
}
