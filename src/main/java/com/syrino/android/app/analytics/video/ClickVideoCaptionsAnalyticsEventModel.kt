package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.data.models.VideoSource

/** The captions button of the player was clicked (on or off). */
class ClickVideoCaptionsAnalyticsEventModel(event: ClickEvent, source: VideoSource) : VideoAnalyticsEventModel(source, Action.CLICK, event.clickEventName)
