package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName

/** The kind of a conversation, as the server names it in a conversation's "type". */
enum class ConversationType {
    @SerializedName("private") PRIVATE,
    @SerializedName("pair") PAIR,
    @SerializedName("custom_group") CUSTOM_GROUP,
    @SerializedName("channel") CHANNEL,
    @SerializedName("profile") PROFILE,
    @SerializedName("flex_space") FLEX_SPACE,
    @SerializedName("live_space") LIVE_SPACE,
    @SerializedName("conversation_thread") CONVERSATION_THREAD,
}
