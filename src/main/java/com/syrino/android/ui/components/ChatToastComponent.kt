/*
 * Renders a chat toast for one conversation. Everything happens in onRenderLayout, which reads
 * model.conversation, picks one of two avatar views, sets the HTML message text in the model's
 * text color, applies side margins and paints the background. The view binding is attached to
 * rootView through AutoComponentViewBinding. The other two lifecycle hooks do nothing.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView

class ChatToastComponent(model: ChatToastModel) : BaseComponent<ChatToastComponent, ChatToastModel>(model) {
    companion object {
        /**
         * Upper limit on how many avatars the stacked view draws, applied only in the group branch
         * of onRenderLayout.
         */
        const val MAX_ITEMS_CHAT_TOAST = 3
    }

    private val binding: ComponentChatToastBinding by AutoComponentViewBinding(this) {
        ComponentChatToastBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_chat_toast

    override fun onInitializeLayout(view: View) {
    }

    /**
     * The branches run in priority order. A non-empty last-sender avatar always wins, even when
     * avatarUrls has several entries. Otherwise an empty list gives the grey default, two or more
     * URLs give the stacked view, and exactly one URL is shown alone. Each branch makes one avatar
     * view visible and hides the other.
     */
    override fun onRenderLayout() {
        val conversation = model.conversation
        if (conversation.lastMessageUserAvatarUrl.isNotEmpty()) {
            binding.toastAvatarImage.setAvatarUrl(conversation.lastMessageUserAvatarUrl)
            binding.toastAvatarImage.visible()
            binding.toastStackedAvatarImage.gone()
        } else if (conversation.avatarUrls.isEmpty()) {
            // The default drawable is set both as the model's fallback resource and as the view
            // background, and the URL is cleared. A reused view then shows no earlier avatar.
            binding.toastAvatarImage.model.avatarResId = R.drawable.greyed_default_avatar
            binding.toastAvatarImage.setAvatarUrl("")
            binding.toastAvatarImage.setBackgroundResource(R.drawable.greyed_default_avatar)
            binding.toastAvatarImage.visible()
            binding.toastStackedAvatarImage.gone()
        } else if (conversation.avatarUrls.hasMultipleItems()) {
            binding.toastStackedAvatarImage.setAvatarUrls(conversation.avatarUrls, StackedAvatarView.BorderStyle.GREY_3_THIN)
            binding.toastStackedAvatarImage.maxItemCount = MAX_ITEMS_CHAT_TOAST
            binding.toastStackedAvatarImage.apply {
                // Set to one less than memberCount, so a conversation with 5 members gives 4.
                this.originalAvatarCount = conversation.memberCount - 1
                this.spacing = StackedAvatarView.Spacing.MEDIUM
                this.layout = StackedAvatarView.Layout.HORIZONTAL
                this.size = StackedAvatarView.Size.TINY
            }
            binding.toastStackedAvatarImage.visible()
            binding.toastAvatarImage.gone()
        } else {
            binding.toastAvatarImage.setAvatarUrl(conversation.avatarUrls.first())
            binding.toastAvatarImage.visible()
            binding.toastStackedAvatarImage.gone()
        }
        binding.toastText.setTextColorRes(model.textColorRes)
        binding.toastText.setTextAsHtml(model.conversation.latestMessageToastText)

        // Margins are reapplied on every render: 15dp for the first and third arguments, 0dp for
        // the other two.
        rootView.setMarginsRes(R.dimen.pixel_15dp, R.dimen.pixel_0dp, R.dimen.pixel_15dp, R.dimen.pixel_0dp)

        ColorPainter.paintBackground(rootView, model.backgroundColorRes)
    }

    override fun onPopulateView() {
    }
}
