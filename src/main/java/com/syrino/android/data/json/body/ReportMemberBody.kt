package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class ReportMemberBody(
    @SerializedName("block_member_type") val blockMemberType: String,
    @SerializedName("context_type") val contextType: String?,
    @SerializedName("context_id") val contextId: Long?
)
