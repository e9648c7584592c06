package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.realtime.RealtimeEvent

/** The installation's channel: runs the callback when the server updates this installation. */
class InstallationEvent(private val callback: MNAction) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf("updated")

    override fun parseAndProcess(eventName: String, json: String)
    {
        MNCallback.safeInvoke(callback)
    }
}
