package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One chat message for the message components (text, emoji, link, file, thumbnail): the message,
 * whether it is drawn with a shadow, and who hears the taps on it.
 */
class ChatMessageModel(
    var message: ChatMessageData = ChatMessageData(),
    var hasShadow: Boolean = false,
    var listener: Listener = Listener.NONE,
) : BaseComponentModel<ChatMessageModel>() {

    /** Taps on a message. */
    interface Listener {
        fun onMessageLinkClicked(url: LinkInfo)
        fun onLinkClicked(view: View)
        fun onShowOverflowMenu(view: View)
        fun onThumbnailClick()

        companion object {
            /** Hears nothing, for a model not bound to a screen yet. */
            val NONE = object : Listener {
                override fun onMessageLinkClicked(url: LinkInfo) = Unit
                override fun onLinkClicked(view: View) = Unit
                override fun onShowOverflowMenu(view: View) = Unit
                override fun onThumbnailClick() = Unit
            }
        }
    }
}
