package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.data.models.VideoSource

/**
 * Base of the video player's events: the object is the video player with the video's asset id,
 * the target the post that holds the video, and the space is the video's space.
 */
abstract class VideoAnalyticsEventModel(
        source: VideoSource,
        override val action: Action,
        eventName: String,
) : AnalyticEventModel() {

    override val eventName: String = "${action.pastTenseAction} $eventName"
    override val objectType: ObjectType? = ObjectType.VIDEO_PLAYER
    override val objectId: String? = source.videoAssetId.takeIf { it > 0 }?.toString()
    override val targetType: ObjectType? = ObjectType.POST.takeIf { source.postId > 0 }
    override val targetId: String? = source.postId.takeIf { it > 0 }?.toString()

    private var groups: Any? = null

    init {
        if (source.spaceId > 0) withSpaceId(source.spaceId)
    }

    /** Names the feed groups that the video was watched in. */
    fun withGroupsAttribute(groups: Any?): VideoAnalyticsEventModel = apply { this.groups = groups }

    override val eventLogBody: EventLogBody
        get() = super.eventLogBody.also { it.event?.properties?.groups = groups }
}
