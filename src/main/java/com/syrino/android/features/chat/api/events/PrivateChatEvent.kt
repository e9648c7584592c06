package com.syrino.android.features.chat.api.events

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.events.Event

/** A change to who may chat privately, sent on the app's event bus. */
interface PrivateChatEvent : Event

/** One member's private chat setting changed. */
data class ToggleMemberPrivateChatEvent(
    @SerializedName("user_id") val userId: Long = -1L,
    @SerializedName("private_chat_enabled") val memberPrivateChatEnabled: Boolean = false,
) : PrivateChatEvent

/** The current user's own private chat control changed. */
data class ToggleIndividualPrivateChatControlEvent(
    val privateChatEnabled: Boolean,
) : PrivateChatEvent
