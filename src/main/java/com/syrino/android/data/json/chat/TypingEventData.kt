package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData

/** Realtime event: a member is typing in a conversation. */
data class TypingEventData(
    @SerializedName("conversation_id") var conversationId: Long = -1L,
    @SerializedName("user") var user: MemberData = MemberData(),
    @SerializedName("user_id") var userId: Long = -1L,
    @SerializedName("typing") var typing: Boolean = false
) : JsonData() {
    override fun isEmpty(): Boolean = user.isEmpty()

    /** ChatTypingTrigger sends typing false when the member stops typing. */
    val isTypingNotificationExpired: Boolean get() = !typing
}
