package com.syrino.android.features.feed.models

import app.dispatch6.CallbackDispatcher
import feed.EventDeleteAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.SerializationUtils
import retrofit2.Response

/**
 * Card of an event post. [event] wraps the post's event data and is built again whenever the feed
 * data changes; changes made through the event are written back into the card's post.
 */
class EventCard(feedData: FeedData) : PostCard(feedData), Cloneable {
    var event: Event = createEvent()
        private set

    val instanceIndex: String get() = event.instanceIndex
    val isRecurring: Boolean get() = event.isRecurring
    val eventBadge: BadgeModel? get() = event.getEventBadge()

    val canCurrentUserMessage: Boolean get() = isHostOrModeratorOrCreator()
    val canCurrentUserEditSettings: Boolean get() = isHostOrModeratorOrCreator()
    override val canCurrentUserEdit: Boolean get() = isHostOrModeratorOrCreator()

    private fun createEvent(): Event =
        Event(feedData.post as? EventData ?: EventData()).also {
            val dispatcher = CallbackDispatcher(this, 8)
            it.onDataChangedListener = MNConsumer { data -> dispatcher.accept(data) }
        }

    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()
        event = createEvent()
    }

    /** Deletes this event without messaging attendees: only this occurrence when [singleInstance], else the whole event. */
    fun delete(handler: SubscriptionHandler, singleInstance: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        NetworkPresenter.deleteEvent(handler, postId, if (singleInstance) instanceIndex else null, listOf(), "", {
            notifyChange()
            MNCallback.safeInvoke(onSuccess)
        }, onError)
    }

    /**
     * Deletes the event, or only this instance, and sends the message to members with the given
     * RSVP responses; onResult gets the successful response.
     */
    fun deleteWithMessage(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        responses: List<RsvpResponse>,
        message: String,
        onResult: MNConsumer<Response<Unit>>,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.deleteEvent(handler, postId, if (instanceOnly) instanceIndex else null, responses, message, {
            // The whole event leaves the feeds (EventDeleteAction 1 drops its card, then goes on); an occurrence only redraws it.
            val done = MNAction { onResult.accept(Response.success(Unit)) }
            if (instanceOnly) {
                notifyChange()
                done.run()
            } else EventDeleteAction(this, done, 1).run()
        }, onError)
    }

    /** A deep copy, so changes to the copy's event leave this card as it is. */
    public override fun clone(): Any = EventCard(SerializationUtils.clone(feedData))
}
