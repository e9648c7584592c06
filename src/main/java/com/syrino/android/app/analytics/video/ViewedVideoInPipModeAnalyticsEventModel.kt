package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action

import com.syrino.android.data.models.VideoSource

/** The video was watched in picture-in-picture mode. */
class ViewedVideoInPipModeAnalyticsEventModel(source: VideoSource) : VideoAnalyticsEventModel(source, Action.VIEW, "video_in_pip_mode")
