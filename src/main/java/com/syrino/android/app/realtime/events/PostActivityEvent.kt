package com.syrino.android.app.realtime.events

import app.realtime.handlers.PostUpdateHandler
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.feed.models.Feed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A space's channel: a post in it was updated, announced on the bus; or a feed changed (feed_update, feed_seen), for the feeds. */
class PostActivityEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf("post_updated", "feed_update", "feed_seen")

    override fun parseAndProcess(eventName: String, json: String)
    {
        json.deserializeInto<FeedUpdateData>()?.let {
            if (eventName == "post_updated") scope.launch { PostUpdateHandler(this@PostActivityEvent, it).dispatch() } else Feed.realtimeFeedUpdate(it, eventName)
        }
    }
}
