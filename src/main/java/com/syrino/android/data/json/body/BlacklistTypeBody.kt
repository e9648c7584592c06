package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.BlacklistTypes

data class BlacklistTypeBody(
    @SerializedName("blacklist_type") val blacklistType: BlacklistTypes
)
