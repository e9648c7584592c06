package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.MemberData

/** The reply summary of a message, as a realtime reply event carries it. */
data class ChatMessageReplyData(
    @SerializedName("id") val parentChatId: Long = -1L,
    @SerializedName("conversation_id") val conversationId: Long = -1L,
    @SerializedName("reply_count") val replyCount: Int = 0,
    @SerializedName("last_reply_at") val lastReplyAt: String = "",
    @SerializedName("participants") val participants: List<MemberData> = emptyList(),
)
