package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/** A live space's channel: attendees joined or left; applied to the live space. */
class LiveAttendeeGeneralActivityEvent(private val liveSpace: LiveSpace) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf("attendee_joined", "attendee_left")

    override fun parseAndProcess(eventName: String, json: String)
    {
        json.deserializeInto<LiveVideoAttendeeUpdateData>()?.let { liveSpace.updateFromRealtime(eventName, it) }
    }
}
