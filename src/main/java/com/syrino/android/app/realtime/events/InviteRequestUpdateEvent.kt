package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.user.InviteRequestUpdateData

/** The user's channel: the host approved or rejected the user's request to join a network. */
class InviteRequestUpdateEvent(private val handler: MNConsumer<InviteRequestUpdateData>) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf("invite_request_updated")

    override fun parseAndProcess(eventName: String, json: String)
    {
        json.deserializeInto<InviteRequestUpdateData>()?.let { MNCallback.safeInvoke(handler, it) }
    }
}
