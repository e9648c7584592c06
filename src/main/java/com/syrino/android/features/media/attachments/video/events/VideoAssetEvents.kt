package com.syrino.android.features.media.attachments.video.events

import com.syrino.android.app.events.Event

/** The processing status of video asset [assetId], uploaded for a comment, changed to [status]. */
class CommentVideoAssetStatusUpdatedEvent(val assetId: Long, val status: String) : Event

/** A thumbnail ([thumbnailAssetId], [thumbnailUrl]) was captured for the video [externalAssetId]. */
class VideoAssetThumbnailUpdatedEvent(
    val externalAssetId: String,
    val thumbnailAssetId: Long,
    val thumbnailUrl: String,
) : Event
