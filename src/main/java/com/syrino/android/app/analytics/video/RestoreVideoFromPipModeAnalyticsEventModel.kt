package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action

import com.syrino.android.data.models.VideoSource

/** The video was brought back from picture-in-picture mode to full size. */
class RestoreVideoFromPipModeAnalyticsEventModel(source: VideoSource) : VideoAnalyticsEventModel(source, Action.OPEN, "video_from_pip_mode")
