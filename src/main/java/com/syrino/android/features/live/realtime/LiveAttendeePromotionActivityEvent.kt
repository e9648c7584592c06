package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/** This user's channel in a live space: invites to speak, their refusal, and demotions; applied to the live space. */
class LiveAttendeePromotionActivityEvent(private val liveSpace: LiveSpace) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf("attendee_promoted", "attendee_demoted", "attendee_rejected")

    override fun parseAndProcess(eventName: String, json: String)
    {
        json.deserializeInto<LiveVideoAttendeeUpdateData>()?.let { liveSpace.updateFromRealtime(eventName, it) }
    }
}
