package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action

import com.syrino.android.data.models.VideoSource

/** Picture-in-picture mode was closed. */
class StopPipModeAnalyticsEventModel(source: VideoSource) : VideoAnalyticsEventModel(source, Action.DISABLE, "pip_mode")
