/*
 * Marks a course lesson completed on the server once the watched percentage reaches the source's
 * own threshold, and only for sources with completionTrigger set.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class CourseObserver(source: VideoSource) : VideoObserver(source)
{
    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if (!status.isDurationKnown) return
        if (status.state.isEqualAny(0, 100, 900)) return

        if (!source.completionTrigger) return
        if (status.isComplete) return

        if (status.percentWatched >= source.completionTriggerThreshold)
        {
            Timber.d("Marking Course ${source.courseId} Lesson ${source.postId} as Complete.")
            val flex = SolmeBex.get(source.courseId)
            // isComplete is set only in the success callback, so a failed call, or updates that
            // arrive before the reply, can send the request again.
            flex.courseFeature.markProgress(null, source.postId, "completed", { status.isComplete = true }, { });
        }
    }
}
