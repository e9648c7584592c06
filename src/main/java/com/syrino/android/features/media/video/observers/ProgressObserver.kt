/*
 * Sends the playhead and watched percentage to the server on states 12 and 20. It also sends each
 * time the playhead lands on a multiple of the configured frequency.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ProgressObserver(source: VideoSource) : VideoObserver(source)
{
    private val updateFrequency = AppConfig.videoProgressFrequency

    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if (!status.isDurationKnown) return
        if (status.state.isEqualAny(0, 100, 900)) return

        // && binds tighter than ||, so states 12 and 20 always send. A frequency of 0 or less
        // turns off periodic sends and is never used as a divisor. With a frequency of 10,
        // playheads 30 and 40 send and 35 does not.
        if (status.state.isEqualAny(12, 20) || updateFrequency > 0 && status.playhead % updateFrequency == 0)
        {
            val percentWatched = status.percentWatched
            Timber.d("Updating Video Progress to Server ($percentWatched Watched)")

            NetworkPresenter.recordVideoProgress(
                null,
                source.postId,
                source.videoTrackingId,
                status.playhead,
                percentWatched,
                { },
                { }
            );
        }
    }
}
