package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User

/**
 * One chat message, with the summary of its thread when it has replies.
 */
data class ChatMessageData(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("type") var type: String = "",
    @SerializedName("text") var text: String = "",
    @SerializedName("html_text") var htmlText: String = "",
    @SerializedName("user") var user: MemberData = MemberData(),
    @SerializedName("created_at") var createdAt: String = "",
    @SerializedName("created_at_epoch") var createdAtEpoch: Long = 0L,
    @SerializedName("conversation_id") var conversationId: Long = -1L,
    @SerializedName("conversation_thread_id") var conversationThreadId: Long = -1L,
    @SerializedName("root_conversation_id") var rootConversationId: Long = -1L,
    @SerializedName("reply_to_id") var replyToId: Long = -1L,
    @SerializedName("reply_count") var replyCount: Int = 0,
    @SerializedName("last_reply_at") var lastReplyAt: String = "",
    @SerializedName("participants") var participants: List<MemberData> = emptyList(),
    @SerializedName("link") var link: String = "",
    @SerializedName("file_name") var fileName: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("thumbnail_url") var thumbnailUrl: String = "",
    @SerializedName("emoji") var emoji: String = "",
    // A realtime message too large for its event arrives truncated with one of these set.
    @SerializedName("overflow") var overflow: Boolean = false,
    @SerializedName("has_overflow") var hasOverflow: Boolean = false
) : JsonData() {
    val hasReplies: Boolean get() = replyCount > 0

    val isCurrentUser: Boolean get() = User.hasCurrent() && user.id == User.current().id

    // Seconds since the message was sent, from its epoch time.
    val ageInSeconds: Long get() = System.currentTimeMillis() / 1000L - createdAtEpoch

    override fun isEmpty(): Boolean = id <= 0
}
