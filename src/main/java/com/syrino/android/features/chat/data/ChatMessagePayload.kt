package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.chat.ChatMessageData

/** A chat message as a realtime event carries it, with whether it is new or an edit of one already sent. */
data class ChatMessagePayload(
    @SerializedName("is_new_message") val isNewMessage: Boolean = true,
    @SerializedName("message") val chatMessageData: ChatMessageData = ChatMessageData(),
) {
    @get:JvmName("message")
    val message: ChatMessageData get() = chatMessageData

    fun getMessage(): ChatMessageData = chatMessageData
}
