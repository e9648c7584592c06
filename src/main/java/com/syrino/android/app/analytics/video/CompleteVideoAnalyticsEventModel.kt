package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action

import com.syrino.android.data.models.VideoSource

/** The video was watched to its end. */
class CompleteVideoAnalyticsEventModel(source: VideoSource) : VideoAnalyticsEventModel(source, Action.COMPLETE, "video")
