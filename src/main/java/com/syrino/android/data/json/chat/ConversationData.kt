package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ConversationType

/**
 * A chat conversation with its members and last message. A thread names the conversation it
 * belongs to in rootConversation.
 */
data class ConversationData(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("type") var type: ConversationType? = null,
    @SerializedName("title") var title: String = "",
    @SerializedName("subtitle") var subtitle: Subtitle = Subtitle(),
    @SerializedName("name") var name: String = "",
    @SerializedName("users") var users: List<PersonThinData> = emptyList(),
    @SerializedName("avatar_urls") var avatarUrls: List<String> = emptyList(),
    @SerializedName("member_count") var memberCount: Int = 0,
    @SerializedName("unread_message_count") var unreadMessageCount: Int = 0,
    @SerializedName("is_muted") var isMuted: Boolean = false,
    @SerializedName("channel_name") var channelName: String = "",
    @SerializedName("last_message") var lastMessage: ChatMessageData = ChatMessageData(),
    @SerializedName("last_message_at") var lastMessageAt: String = "",
    @SerializedName("last_message_age_in_seconds") var lastMessageAgeInSeconds: Long = 0L,
    @SerializedName("created_at") var createdAt: String = "",
    @SerializedName("updated_at") var updatedAt: String = "",
    @SerializedName("root_conversation") var rootConversation: ConversationData? = null
) : JsonData() {
    val otherUserIds: List<Long> get() = users.map { it.id }

    // Takes over every field of the other conversation.
    fun copyFrom(other: ConversationData) {
        id = other.id; type = other.type; title = other.title; subtitle = other.subtitle
        name = other.name; users = other.users; avatarUrls = other.avatarUrls
        memberCount = other.memberCount; unreadMessageCount = other.unreadMessageCount
        isMuted = other.isMuted; channelName = other.channelName; lastMessage = other.lastMessage
        lastMessageAt = other.lastMessageAt; lastMessageAgeInSeconds = other.lastMessageAgeInSeconds
        createdAt = other.createdAt; updatedAt = other.updatedAt; rootConversation = other.rootConversation
    }

    // A realtime message: a new one becomes the last message, an edit replaces the last message it is.
    fun updateFromRealtime(payload: ChatMessagePayload) {
        val message = payload.message
        if (payload.isNewMessage) {
            lastMessage = message
            lastMessageAt = message.createdAt
            lastMessageAgeInSeconds = 0L
        } else if (lastMessage.id == message.id) {
            lastMessage = message
        }
    }

    override fun isEmpty(): Boolean = id <= 0

    /** The line under the title, with the avatars shown beside it. */
    data class Subtitle(
        @SerializedName("text") var text: String = "",
        @SerializedName("avatar_urls") var avatarUrls: List<String> = emptyList()
    ) : java.io.Serializable
}
