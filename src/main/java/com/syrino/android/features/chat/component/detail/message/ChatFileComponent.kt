/*
 * Renders a chat message as a file prompt showing the file name, with a click handler that
 * downloads the message's link, an icon color and an elevation that depends on the model's shadow
 * flag. Settings that do not depend on the message, the theme-based file name color and the hidden
 * remove button, are made in onInitializeLayout. The per-message values are set in onPopulateView,
 * and there is no render-time work.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class ChatFileComponent(
    model: ChatMessageModel
) : BaseComponent<ChatFileComponent, ChatMessageModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatFileBinding.bind(it) }

    public override fun onInitializeLayout(view: View) {
        binding.filePrompt.setFileNameTextColorRes(
            ifDarkLight(R.color.white, R.color.semantic_placeholder)
        )
        binding.filePrompt.toggleRemoveButton(false)
    }

    public override fun onPopulateView() {
        with(binding) {
            filePrompt.setFileName(model.message.fileName)
            // The download asset is built from the message link, not from the file name shown
            // above it.
            filePrompt.setDefaultClickListener(AssetData.createForDownload(model.message.link))
            filePrompt.setIconColor()
            // Applies the pixel_1dp dimension as elevation to the prompt only when hasShadow is
            // true.
            ViewHelper.toggleElevation(
                model.hasShadow,
                R.dimen.pixel_1dp,
                filePrompt
            )
        }
    }

    override fun getLayoutResource() = R.layout.component_chat_file

    public override fun onRenderLayout() = Unit
}
