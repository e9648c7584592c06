package com.syrino.android.app.realtime

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.deserializeInto
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which members of the current network are online, kept from the network channel's presence
 * events; registered callbacks hear of each change.
 */
object Presence : RealtimeEvent()
{
    private val onlineMemberIds = mutableSetOf<Long>()
    private val callbacks = CopyOnWriteArrayList<MNConsumer<in PresenceData>>()

    override fun getEvents(): Array<String> = arrayOf("presence_updated")

    override fun parseAndProcess(eventName: String, json: String)
    {
        json.deserializeInto<PresenceData>()?.let { update(it) }
    }

    @JvmStatic
    fun update(data: PresenceData)
    {
        synchronized(onlineMemberIds) {
            if (data.online) onlineMemberIds.add(data.id) else onlineMemberIds.remove(data.id)
        }
        callbacks.forEach { MNCallback.safeInvoke(it, data) }
    }

    @JvmStatic
    fun isMemberOnline(memberId: Long): Boolean = synchronized(onlineMemberIds) { memberId in onlineMemberIds }

    @JvmStatic
    fun registerCallback(callback: MNConsumer<in PresenceData>)
    {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    @JvmStatic
    fun unregisterCallback(callback: MNConsumer<in PresenceData>)
    {
        callbacks.remove(callback)
    }

    @JvmStatic
    fun clear()
    {
        synchronized(onlineMemberIds) { onlineMemberIds.clear() }
        callbacks.clear()
    }
}
