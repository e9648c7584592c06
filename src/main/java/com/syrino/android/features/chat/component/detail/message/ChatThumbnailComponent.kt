/*
 * Shows a chat message's thumbnail image inside a media attachment preview whose composite and
 * model live as long as the component. onInitializeLayout attaches the composite to the preview
 * layout's root view and sets a grey placeholder and a click handler that calls the listener's
 * onThumbnailClick. onPopulateView replaces the attachment with an image built from the message's
 * thumbnail URL and marks the model dirty. There is no render-time work.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ChatThumbnailComponent(
    model: ChatMessageModel
) : BaseComponent<ChatThumbnailComponent, ChatMessageModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatThumbnailBinding.bind(it) }

    private val attachmentComposite = MediaAttachmentComposite(
        MediaAttachmentModel()
    )

    public override fun onInitializeLayout(view: View) {
        attachmentComposite.attachRootView(
            binding.attachmentPreviewLayout.root
        )
        attachmentComposite.model.apply {
            preloadPlaceholderDrawableRes = R.drawable.grey_3_rectangle
            setOnClickHandler {
                model.listener.onThumbnailClick()
            }
        }
    }

    public override fun onPopulateView() {
        attachmentComposite.model.apply {
            // A new AssetData is filled with only the thumbnail URL and then wrapped as an image
            // attachment.
            attachment = ImageAttachment.create(AssetData().apply { assetUrl = model.message.thumbnailUrl })
            // Called after the attachment is replaced, so the model is flagged as changed once it
            // already holds the new value.
            markDirty()
        }
    }

    override fun getLayoutResource() = R.layout.component_chat_thumbnail

    public override fun onRenderLayout() = Unit
}
