package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime event: a conversation's unread count changed. */
data class ChatUnreadCountData(
    @SerializedName("conversation_id") var conversationId: Long = -1L,
    @SerializedName("unread_conversation_message_count") var unreadConversationMessageCount: Int = 0,
    @SerializedName("space_type") var spaceType: String = ""
) : JsonData() {
    override fun isEmpty(): Boolean = conversationId <= 0
}
