package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class SavedPostBody(
    @SerializedName("post_id") val postId: Long
)
