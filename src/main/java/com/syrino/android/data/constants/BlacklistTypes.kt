package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * Why a post is hidden from a user. Sent to the server in lower case.
 */
enum class BlacklistTypes(val value: String)
{
    @SerializedName("mute") MUTE("mute"),
    @SerializedName("not_interesting") NOT_INTERESTING("not_interesting"),
    @SerializedName("offensive") OFFENSIVE("offensive"),
    @SerializedName("spam") SPAM("spam"),
    @SerializedName("feed") FEED("feed")
}
