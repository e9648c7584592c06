/*
 * Event that carries feed data for an updated post.
 */
package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.data.json.FeedUpdateData

data class PostUpdatedEvent(val feedData: FeedUpdateData) : Event
