package com.syrino.android.features.live.constants

import com.google.gson.annotations.SerializedName

/** What an attendee is in a live space; [value] is the name the server gives it. EMPTY is no role. */
enum class LiveBroadcastRole(val value: String)
{
    @SerializedName("") EMPTY(""),
    @SerializedName("viewer") VIEWER("viewer"),
    @SerializedName("invitee") INVITEE("invitee"),
    @SerializedName("speaker") SPEAKER("speaker");

    // Query parameters are written with toString().
    override fun toString(): String = value
}
