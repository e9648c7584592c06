package com.syrino.android.data.json

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.syrino.android.features.media.data.json.ChunkData

/**
 * A grant to upload a video to the video host in chunks: where to send them, the session that
 * authorizes them, and the chunks the file is cut into. uploadId is filled from the first chunk's
 * answer.
 */
class KalturaGrantData : JsonData()
{
    @SerializedName("upload_id")
    var uploadId: String = ""
    @SerializedName("upload_url")
    var uploadUrl: String = ""
    @SerializedName("kaltura_session")
    var kalturaSession: String = ""
    @SerializedName("chunks")
    var chunks: List<ChunkData> = emptyList()

    // The address one chunk goes to: later chunks resume the upload the first one opened.
    fun computeChunkedUploadUrl(chunk: ChunkData): String
    {
        val index = chunks.indexOf(chunk)
        return Uri.parse(uploadUrl).buildUpon()
            .appendQueryParameter("uploadTokenId", uploadId)
            .appendQueryParameter("resume", if (index > 0) "1" else "0")
            .appendQueryParameter("finalChunk", if (index == chunks.lastIndex) "1" else "0")
            .appendQueryParameter("chunkIndex", index.toString())
            .build().toString()
    }

    override fun isEmpty(): Boolean = uploadUrl.isEmpty()
}
