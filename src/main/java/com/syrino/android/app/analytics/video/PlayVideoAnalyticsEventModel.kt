package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.PlayVideoEvent
import com.syrino.android.data.models.VideoSource

/** The video started playing, with captions on or off. */
class PlayVideoAnalyticsEventModel(event: PlayVideoEvent, source: VideoSource) : VideoAnalyticsEventModel(source, Action.PLAY, event.eventName)
