package com.syrino.android.app.events

import com.syrino.android.app.messages.Message

import kotlinx.coroutines.flow.SharedFlow

/** Something that happened in the app, sent on the app's event bus to whoever listens. */
interface Event : Message {
    companion object {
        /** The app's event bus; MBApplication.eventBus is this same instance. */
        @JvmStatic
        val bus: Message.Bus<Event> = Message.Bus()

        /** Every event sent on the app's bus from the moment of collecting. */
        @JvmStatic
        val events: SharedFlow<Event> get() = bus.subscribe()
    }
}
