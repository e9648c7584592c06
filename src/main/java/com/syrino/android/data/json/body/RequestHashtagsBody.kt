package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class RequestHashtagsBody(
    @SerializedName("text") val text: String
)
