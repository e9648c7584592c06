package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One notification of the user's list; copied with isRead set when it is read.
 */
data class NotificationData(
    @SerializedName("id") val id: Long = -1L,
    @SerializedName("text") val text: String = "",
    @SerializedName("avatar_url") val avatarUrl: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("last_activity_at") val lastActivityAt: String = ""
) : JsonData() {
    override fun isEmpty(): Boolean = id <= 0
}
