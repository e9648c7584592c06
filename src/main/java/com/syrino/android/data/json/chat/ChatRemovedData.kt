package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime event: a chat message was removed. */
data class ChatRemovedData(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("conversation_id") var conversationId: Long = -1L
) : JsonData() {
    override fun isEmpty(): Boolean = id <= 0
}
