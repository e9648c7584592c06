package com.syrino.android.features.media.attachments.video

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.media.attachments.BaseAttachment

/** A video asset, with the post, comment and space it belongs to and its processing status. */
class VideoAttachment : BaseAttachment()
{
    var videoId = -1L
    var postId = -1L
    var commentId = -1L
    var spaceId = -1L
    var assetStatus = ""
    var thumbnailUrl = ""
    var isCaptionsEnabled = false

    companion object
    {
        /** A video with its thumbnail taken from [imageAsset] when one is given, else its own. */
        @JvmStatic
        @JvmOverloads
        fun create(videoAsset: VideoAssetData, imageAsset: AssetData? = null) = VideoAttachment().apply {
            videoId = videoAsset.id
            assetStatus = videoAsset.status
            isCaptionsEnabled = videoAsset.isCaptionsEnabled
            thumbnailUrl = imageAsset?.assetUrl?.takeIf { it.isNotBlank() } ?: videoAsset.thumbnailUrl
        }
    }
}
