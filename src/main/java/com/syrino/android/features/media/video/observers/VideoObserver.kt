package com.syrino.android.features.media.video.observers

import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** Follows a video while it plays, told each status the player reports for [source]. */
abstract class VideoObserver(val source: VideoSource) : Serializable
{
    abstract fun update(handler: SubscriptionHandler, status: VideoStatus)
}
