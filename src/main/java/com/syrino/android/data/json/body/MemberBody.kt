package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class MemberBody(
    @SerializedName("member_id") val memberId: String
)
