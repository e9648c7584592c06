package com.syrino.android.app.realtime.events

import app.realtime.handlers.ActivityOnPostHandler
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.data.json.deserializeInto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A space's channel: a post got cheers or comments; announced on the bus. */
class ActivityOnPostRealtimeEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf("activity_on_post")

    override fun parseAndProcess(eventName: String, json: String)
    {
        json.deserializeInto<ActivityOnPostData>()?.let { scope.launch { ActivityOnPostHandler(this@ActivityOnPostRealtimeEvent, it).dispatch() } }
    }
}
