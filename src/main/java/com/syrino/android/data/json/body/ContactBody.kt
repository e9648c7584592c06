package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * A phone contact offered for an invite.
 */
data class ContactBody(
    @SerializedName("name") var name: String = "",
    @SerializedName("phone") var phone: String = "",
    @SerializedName("email") var email: String = "",
    @Transient var photoThumbnailUri: String = ""
) : java.io.Serializable
