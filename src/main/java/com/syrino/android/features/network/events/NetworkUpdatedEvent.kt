package com.syrino.android.features.network.events

import com.syrino.android.app.events.Event

/** The current network's data was refreshed. */
object NetworkUpdatedEvent : Event
