package com.syrino.android.features.media.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.KalturaGrantData

/** One piece of a chunked video upload: its place in the file and its size in bytes. */
class ChunkData
{
    @SerializedName("index")
    var index: Int = 0
    @SerializedName("size")
    var size: Long = 0L

    /** A chunk the grant names without a size takes the chunk size the grant's other chunks give. */
    fun updateSizeWhenEmpty(grant: KalturaGrantData)
    {
        if (size <= 0L) size = grant.chunks.maxOfOrNull { it.size } ?: 0L
    }
}
