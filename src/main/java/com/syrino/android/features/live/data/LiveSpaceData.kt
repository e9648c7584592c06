package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData

/** A live space as the server gives it; LiveSpaceImpl reads it. */
open class LiveSpaceData : JsonData()
{
    @SerializedName("id") var id: Long = -1L
    @SerializedName("name") var name: String = ""
    @SerializedName("description") var description: String = ""
    @SerializedName("created_at") var createdAt: String = ""
    @SerializedName("creator_id") var creatorId: Long = -1L
    @SerializedName("creator") var creator: PersonTinyData = PersonTinyData()
    @SerializedName("updated_at") var updatedAt: String = ""
    @SerializedName("last_activity_at") var lastActivityAt: String = ""
    @SerializedName("location") var location: String = ""
    @SerializedName("theme") var theme: ThemeData = ThemeData()
    @SerializedName("url") var url: String = ""
    @SerializedName("aspect_ratio") var aspectRatio: Float = -1f
    @SerializedName("channel_name") var channelName: String = ""
    @SerializedName("host_count") var hostCount: Int = -1
    @SerializedName("member_count") var memberCount: Int = -1
    @SerializedName("remaining_invites_count") var remainingInvitesCount: Int = -1
    @SerializedName("viewers") var viewers: List<PersonThinData> = listOf()
    @SerializedName("is_recording") var isRecording: Boolean = false
    @SerializedName("is_transmitting") var isTransmitting: Boolean = false
    @SerializedName("parent_space") var parentTag: TagData = TagData()

    override fun isEmpty(): Boolean = id < 0
}
