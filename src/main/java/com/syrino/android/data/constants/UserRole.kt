package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * A member's role in a space; value is the role's name as the server sends it.
 */
enum class UserRole(val value: String)
{
    @SerializedName("host") HOST("host"),
    @SerializedName("moderator") MODERATOR("moderator"),
    @SerializedName("contributor") CONTRIBUTOR("contributor")
}
