package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class CommentBody(
    @SerializedName("text") var text: String = "",
    @SerializedName("asset_id") var assetId: Long? = null,
    @SerializedName("video_asset_id") var videoAssetId: Long? = null,
    @SerializedName("link") var link: String? = null
)
