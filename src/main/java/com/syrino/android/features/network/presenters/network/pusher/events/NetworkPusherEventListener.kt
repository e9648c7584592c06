/*
 * Listens for realtime "updated" events and, when the decoded payload's space id matches this
 * network, refreshes that network. The event path passes no-op callbacks, so nothing follows that
 * refresh. The suspending refresh instead wraps the same callback-based refresh in a coroutine and
 * broadcasts an update only on success.
 */
package com.syrino.android.features.network.presenters.network.pusher.events

import app.network.sync.NetworkUpdateSender
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.deserializeInto
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NetworkPusherEventListener(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    val network: Network
) : RealtimeEvent() {
    /**
     * Only "updated" is handled, so this is the only event name returned.
     */
    override fun getEvents(): Array<String> = arrayOf("updated")

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            "updated" -> json.deserializeInto(SpaceUpdatedData::class.java)?.let {
                // Payloads for other spaces are ignored, and a payload that fails to decode is
                // skipped by the safe call.
                if (it.spaceId == network.id) { network.refresh(MBApplication.mainActivity, { }, { }) }
            }
        }
    }

    /** Refreshes the network and, once it is refreshed, sends NetworkUpdatedEvent on the event bus. */
    suspend fun refresh() {
        // Suspends until the refresh calls back: the success action resumes with true and the
        // failure consumer with false.
        val refreshed = suspendCoroutine { continuation ->
            network.refresh(MBApplication.mainActivity, MNAction { continuation.resume(true) }, MNConsumer { continuation.resume(false) })
        }
        // A failed refresh sends nothing.
        if (refreshed) NetworkUpdateSender(this).send()
    }
}
