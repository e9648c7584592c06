/*
 * Logs one completion analytics event per observer, the first time the watched percentage reaches
 * the app-wide completion percentage.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.analytics.video.CompleteVideoAnalyticsEventModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler

class VideoAnalyticsObserver(source: VideoSource) : VideoObserver(source)
{
    private var hasLoggedCompletion = false

    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if (hasLoggedCompletion) return

        if (status.percentWatched >= AppConfig.videoCompletionTriggerPercentage)
        {
            // The flag is set before logging, so every later update returns at the check above.
            hasLoggedCompletion = true
            CompleteVideoAnalyticsEventModel(source).logEvent()
        }
    }
}
