package com.syrino.android.features.feed.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.feed.constants.FeedPaginationStrategy
import java.io.Serializable

/**
 * One sort or filter that a space's feed offers: its id (sent as the query value), its shown name
 * and, for sorts, how the feed is paged.
 */
class FeedQueryEntryData(
    @JvmField @SerializedName("id") var id: String = "",
    @JvmField @SerializedName("name") var name: String = "",
    @JvmField @SerializedName("pagination") var pagination: FeedPaginationStrategy? = null,
) : Serializable {
    fun copy(): FeedQueryEntryData = FeedQueryEntryData(id, name, pagination)

    companion object {
        /** The id of the filter that shows only posts of [contentType] (e.g. "article" -> "articles"). */
        @JvmStatic
        fun getFilterIdFromContentType(contentType: String): String =
            if (contentType.isEmpty() || contentType.endsWith("s")) contentType else contentType + "s"
    }
}
