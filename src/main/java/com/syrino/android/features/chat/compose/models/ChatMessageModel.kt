package com.syrino.android.features.chat.compose.models

import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition

/** One message row of a compose chat: header, body, replies bar and an optional separator line. */
class ChatMessageModel(
    val headerModel: ChatHeaderModel,
    cloudModel: ChatMessageTypeModel,
    val repliesBarModel: ChatRepliesBarModel? = null,
    isThread: Boolean = false,
    val lineSeparatorModel: ChatLineSeparatorModel? = null,
    val lineSeparatorPosition: ChatLineSeparatorPosition = ChatLineSeparatorPosition.BOTTOM_OUTSIDE,
    val onErrorPostMessageClicked: (() -> Unit)? = null,
    val isLastMessage: Boolean = false,
) {
    /** The previews' and thread header's form. */
    constructor(
        header: ChatHeaderModel,
        message: ChatMessageTypeModel,
        chatLineSeparatorModel: ChatLineSeparatorModel? = null,
        chatLineSeparatorPosition: ChatLineSeparatorPosition = ChatLineSeparatorPosition.BOTTOM_OUTSIDE,
        repliesBarModel: ChatRepliesBarModel? = null,
        isLastMessage: Boolean = false,
    ) : this(header, message, repliesBarModel, false, chatLineSeparatorModel, chatLineSeparatorPosition, null, isLastMessage)

    val chatMessage: ChatMessageTypeModel = cloudModel
    val isReply: Boolean = isThread
    val hasLineSeparator: Boolean get() = lineSeparatorModel != null
}
