package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class ServerLogBody(
    @SerializedName("label") val label: String,
    @SerializedName("message") val message: String
)
