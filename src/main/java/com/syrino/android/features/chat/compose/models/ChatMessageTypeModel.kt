package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment

/** The body of one chat message, one kind per message type the server sends. */
sealed class ChatMessageTypeModel {
    class TextMessage(
        val text: String,
        val htmlText: String = text,
        val onLinkClicked: ((String) -> Unit)? = null,
    ) : ChatMessageTypeModel()

    class EmojiMessage(val emoji: String) : ChatMessageTypeModel()

    class ImageMessage(val imageUrl: String) : ChatMessageTypeModel()

    class FileMessage(val fileName: String, val link: String) : ChatMessageTypeModel()

    /** A message drawn as a ready attachment (a video shows its thumbnail). */
    class NorbeRexMessage(val attachment: BaseAttachment) : ChatMessageTypeModel()

    companion object {
        /** Picks the body by the message's type; text, links and unknown types are drawn as text. */
        fun toChatMessageTypeModel(messageData: ChatMessageData, onLinkClicked: (String) -> Unit): ChatMessageTypeModel =
            when (messageData.type) {
                "emoji" -> EmojiMessage(messageData.emoji.ifEmpty { messageData.text })
                "image" -> ImageMessage(messageData.imageUrl)
                "file" -> FileMessage(messageData.fileName, messageData.link)
                "video" -> NorbeRexMessage(ImageAttachment.create(messageData.thumbnailUrl))
                else -> TextMessage(
                    messageData.text,
                    messageData.htmlText.ifEmpty { messageData.text.ifEmpty { messageData.link } },
                    onLinkClicked,
                )
            }
    }
}
