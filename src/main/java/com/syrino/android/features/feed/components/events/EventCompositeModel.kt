package com.syrino.android.features.feed.components.events

import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard

/** Model of [EventComposite]. */
class EventCompositeModel : PostCardCompositeModel<EventCompositeModel, EventCard>()
