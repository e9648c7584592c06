/*
 * Turns a "toc_progress_reset" realtime message into a TocProgressResetEvent and posts it on the
 * shared event bus. The table of contents screen listens on that bus. getEvents names the one
 * message this handler claims, and parseAndProcess deserializes and sends it.
 */
package com.syrino.android.features.course.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TocProgressResetActivityEvent(
    val eventBus: Message.Bus<Event>,
    private val scope: CoroutineScope,
) : RealtimeEvent() {
    override fun getEvents(): Array<String> = arrayOf("toc_progress_reset")

    override fun parseAndProcess(eventName: String, json: String) {
        // When deserialization gives null, the message is dropped and nothing is sent.
        val event = JsonConverter.deserializeInto(json, TocProgressResetEvent::class.java) ?: return
        // Sending runs in a coroutine on the given scope, so parseAndProcess returns without
        // waiting for delivery.
        scope.launch {
            eventBus.send(event)
        }
    }
}
