package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard

/** Model of [EventComposite]. */
class EventCompositeModel : PostCardCompositeModel<EventCompositeModel, EventCard>() {
    /** Runs once the event's web view has loaded its window; null does nothing. */
    var onWebViewWindowLoaded: MNAction? = null
}
