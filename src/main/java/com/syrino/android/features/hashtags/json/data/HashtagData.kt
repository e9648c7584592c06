package com.syrino.android.features.hashtags.json.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A hashtag suggestion: its text (without "#"), how often it is used, and whether the space
 * highlights it, it trends, or it was suggested from the text being written.
 */
class HashtagData : Serializable {
    @SerializedName("name")
    var text: String = ""
    @SerializedName("count")
    var count: Long = 0
    @SerializedName("highlighted")
    var isHighlighted: Boolean = false
    @SerializedName("trending")
    var isTrending: Boolean = false
    @SerializedName("suggested")
    var suggested: Boolean = false

    fun isSuggested(): Boolean = suggested
}
