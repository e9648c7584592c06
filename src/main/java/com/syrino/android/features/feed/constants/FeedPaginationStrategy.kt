package com.syrino.android.features.feed.constants

import com.google.gson.annotations.SerializedName

/** How a feed sort pages: by page number, or by the position of the last card. */
enum class FeedPaginationStrategy {
    @SerializedName("page") PAGE,
    @SerializedName("position") POSITION,
}
