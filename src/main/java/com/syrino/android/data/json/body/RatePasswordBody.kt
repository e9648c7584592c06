package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class RatePasswordBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)
