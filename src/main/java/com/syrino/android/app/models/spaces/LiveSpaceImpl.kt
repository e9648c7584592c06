/*
 * Wraps one LiveSpaceData snapshot and exposes it through the LiveSpace interface, with
 * NetworkPresenter calls for host and attendee actions and a handler for realtime attendee
 * updates. Most properties read straight from the current spaceData, so when refresh swaps that
 * object every such getter reports the new values at once. Actions send this space's id to the
 * back end and update participantPresence roles only in their success callbacks, before the
 * caller's callback runs. updateFromRealtime writes the new counts into spaceData, adjusts
 * participantPresence and posts a matching event on MBApplication.eventBus.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.BR
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeJoinedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeLeftEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiRequestPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.realtime.LiveAttendeeGeneralActivityEvent
import com.syrino.android.features.live.realtime.LiveAttendeePromotionActivityEvent
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.math.RoundingMode

/**
 * spaceData is a var because onLiveSpaceDataFetched replaces it; the delegating getters below hold
 * no copies of their own.
 */
class LiveSpaceImpl(private var spaceData: LiveSpaceData) : BaseObservable(), LiveSpace
{
    companion object
    {
        // getSpeakers asks for page 1 only with this page size and no follow-up pages.
        private const val SPEAKERS_PER_PAGE = 25

        /** What refresh() does with the fetched data (also from app.dispatch2.CallbackDispatcher2). */
        @JvmStatic
        fun onLiveSpaceDataFetched(space: LiveSpaceImpl, onSuccess: MNAction, data: LiveSpaceData)
        {
            // The whole data object is replaced rather than merged, so fields missing from the
            // fetched data are not kept from the old copy.
            space.spaceData = data
            // Caching happens before onSuccess, so code run from the callback sees this updated
            // instance in the cache.
            Spaces.cache(space)
            onSuccess.run()
        }
    }

    //region ----------- Member Vars ----------- //
    override val type = "Live Space"
    // The role changes made by the host actions and by updateFromRealtime all go through this one
    // presence object.
    override val participantPresence = LiveSpacePresence.createForSpace(this)
    override val generalAttendeeEvent: RealtimeEvent = LiveAttendeeGeneralActivityEvent(this)
    override val promotionAttendeeEvent: RealtimeEvent = LiveAttendeePromotionActivityEvent(this)

    override var isInPipMode: Boolean = false
        set(value)
        {
            // The event is posted only on a real change, so setting true twice posts one event.
            if (field != value)
            {
                field = value
                // The event carries the id read from the current spaceData together with the new
                // value.
                MBApplication.eventBus.send(
                    LiveSpacePipModeUpdatedEvent(id, value),
                    MBApplication.scope
                )
            }
        }
    //endregion ----------- Member Vars ----------- //

    //region ----------- Host Functions ----------- //
    /**
     * This function Demotes a speaker from anywhere to a viewer, making a back-end call for the demotion
     * and updating the local state on success.
     */
    override fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
    {
        // The local role change runs only on back-end success; on error participantPresence is
        // left unchanged and only onError is called.
        val onAttendeeDemoted = {
            participantPresence.replaceWithRole(attendee.id, LiveBroadcastRole.VIEWER)
            onSuccess.run()
        }

        NetworkPresenter.demoteLiveAttendee(
            handler, id, attendee.id, onAttendeeDemoted, onError
        )
    }

    /**
     * This function Ends a Live Stream for everyone.
     */
    override fun end(onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        Timber.d("Leaving LiveSpace $id as a speaker...")
        // Unlike the other host call, this request passes no handler, and onSuccess and onError go
        // to the back end unchanged.
        NetworkPresenter.endLiveSpace(null, id, onSuccess, onError)
    }
    //endregion ----------- Host Functions ----------- //

    //region ----------- Live Space Functions ----------- //
    override val abbreviatedCount: String get() = StringUtil.minifyNumber(memberCount, RoundingMode.FLOOR)
    // These getters read through to spaceData on every access, so they change as soon as refresh
    // replaces it.
    override val aspectRatio get() = spaceData.aspectRatio
    override val channelName get() = spaceData.channelName
    override val createdAt get() = spaceData.createdAt
    override val creator get() = spaceData.creator
    override val creatorId get() = spaceData.creatorId
    override val description get() = spaceData.description
    override val hostCount get() = spaceData.hostCount
    override val id get() = spaceData.id
    override val lastActivityAt get() = spaceData.lastActivityAt
    override val location get() = spaceData.location

    // The setter writes into the current spaceData object, so the change is lost if refresh later
    // replaces it.
    override var memberCount: Int
        get() = spaceData.memberCount
        set(value)
        {
            spaceData.memberCount = value
            // BR._all tells bindings that every property changed; abbreviatedCount is built from
            // memberCount.
            notifyPropertyChanged(BR._all)
        }

    override fun getMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Fetching members from LiveSpace $id...")

        // Roles are left at their default so every role is fetched
        NetworkPresenter.getLiveSpaceAttendees(
            handler, id, page, perPage, term,
            onSuccess = { onSuccess.accept(it.items) }, onError = onError
        )
    }

    override val name get() = spaceData.name
    // Each read builds a new Tag from the stored parentTag value.
    override val parentTag get() = Tag.create(spaceData.parentTag)
    // Unlike memberCount, setting this value notifies no bindings.
    override var remainingInvitesCount
        get() = spaceData.remainingInvitesCount
        set(value) { spaceData.remainingInvitesCount = value }
    override val siloName get() = MNString.fromStringRes(R.string.live_space)

    override fun getSpeakers(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Fetching speakers from LiveSpace $id...")

        // Page 1, an empty search term and a SPEAKER-only role filter, in contrast to getMembers,
        // which leaves roles at their default.
        NetworkPresenter.getLiveSpaceAttendees(
            handler, id, 1, SPEAKERS_PER_PAGE, "",
            arrayOf(LiveBroadcastRole.SPEAKER),
            { onSuccess.accept(it.items) }, onError
        )
    }

    override val theme get() = spaceData.theme
    override val updatedAt get() = spaceData.updatedAt
    override val url get() = spaceData.url
    override val viewers get() = spaceData.viewers

    /**
     * This function Invites members from any list to be promoted.
     *
     * Logs a debug entry when exactly one attendee is invited, then makes a back-end call with the
     * attendees' ids.
     */
    override fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
    {
        // singleOrNull gives null for an empty list and for two or more items, so a two-attendee
        // invite writes no debug entry.
        attendees.singleOrNull()?.let()
        {
            val body = ApiRequestPromotionSentBody().apply { attendeeId = it.id }
            LivestreamDebugLog.toLivestreamDebug(id, body)
        }

        // An empty list still makes the back-end call, with an empty id list.
        NetworkPresenter.inviteLiveAttendees(
            handler, id, attendees.map(LiveAttendeeAvatar::id),
            {
                // Every attendee in the request is marked INVITEE, and only after the back end
                // reports success.
                attendees.forEach { attendee ->
                    participantPresence.replaceWithRole(attendee.id, LiveBroadcastRole.INVITEE)
                }
                onSuccess.run()
            },
            { error ->
                Timber.w("Failed to invite attendees to LiveSpace $id")
                // The failure is logged as a warning before the error is handed to the caller.
                onError.accept(error)
            }
        )
    }

    // Derived on each read from spaceData's aspectRatio.
    override val isPortrait: Boolean get() = AspectRatio.isPortrait(aspectRatio)
    override val isRecording get() = spaceData.isRecording
    override val isTransmitting get() = spaceData.isTransmitting
    // Validity is taken directly from the data object's isNotEmpty.
    override val isValid get() = spaceData.isNotEmpty

    /**
     * This function Joins a Live Video Event as an Attendee in any Role.
     */
    override fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Joining LiveSpace $id as an attendee...")

        // Both lambdas only forward the result or error to the caller's consumers.
        NetworkPresenter.joinLiveAsAttendee(handler, id, role, { onSuccess.accept(it) }, { onError.accept(it) })
    }

    /**
     * This function Leaves a LiveSpace as an Attendee in any Role.
     */
    override fun leaveAsAttendee(
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Leaving LiveSpace $id as an attendee...")
        // The attendee id comes from the caller and is not looked up in participantPresence.
        NetworkPresenter.leaveLiveAsAttendee(null, id, attendeeId, onSuccess) { onError.accept(it) }
    }

    /**
     * Fetches the Live Space from the back end, replaces the local data with it and caches this instance.
     *
     * @param onSuccess The callback function to be invoked after a successful refresh of data.
     */
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // The success lambda passes this instance, so the fetched data replaces this object's
        // spaceData rather than creating a new space.
        NetworkPresenter.getLiveSpace(
            handler, id,
            { onLiveSpaceDataFetched(this, onSuccess, it) },
            onError
        )
    }

    override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?)
    {
        Timber.d("Registering Receiver for General Live Attendee Events...")
        // A null event is ignored, so nothing is registered or logged as failing.
        realtimeEvent?.let()
        {
            // The listener is keyed by channelName read at call time; if a refresh changes
            // channelName, unregister looks up the new name.
            RealtimeSession.registerPrivateEventListener(channelName, it)
        }
    }

    override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?)
    {
        Timber.d("Unregistering General Live Attendee Receiver...")
        // Passing null makes this a no-op apart from the log line.
        realtimeEvent?.let()
        {
            RealtimeSession.unregisterPrivateEventListener(channelName, it)
        }
    }

    /**
     * This function Applies one attendee update to the local state and forwards it on the event bus.
     */
    override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData)
    {
        // Counts are applied before the event-specific branch, so listeners of the posted events
        // see the new counts; the memberCount setter also notifies bindings.
        memberCount = data.attendeeCount
        remainingInvitesCount = data.remainingInvitesCount

        // An unknown event name updates only the two counts and posts nothing.
        when (eventName)
        {
            "attendee_left" ->
            {
                val attendeeId = data.attendeeId
                participantPresence.remove(attendeeId)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeeLeftEvent(data),
                    MBApplication.scope
                )
            }
            "attendee_joined" ->
            {
                // The new avatar is built from the update data itself, not fetched.
                participantPresence.add(LiveAttendeeAvatar.create(data))
                MBApplication.eventBus.send(
                    LiveSpaceAttendeeJoinedEvent(data),
                    MBApplication.scope
                )
            }
            "attendee_demoted" ->
            {
                val name = data.userFirstName
                val attendeeId = data.attendeeId
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeeDemotedEvent(name, attendeeId),
                    MBApplication.scope
                )
            }
            "attendee_promoted" ->
            {
                val name = data.userFirstName
                val attendeeId = data.attendeeId
                val uuid = data.realtimeMessageUuid
                // A promoted attendee is given the INVITEE role, the same role inviteLiveAttendees
                // sets, and the event also carries the realtime message uuid.
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.INVITEE)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeePromotedEvent(name, attendeeId, uuid),
                    MBApplication.scope
                )
            }
            "attendee_rejected" ->
            {
                // A rejection only sets the role back to VIEWER; no event is posted on the bus.
                val attendeeId = data.attendeeId
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
            }
        }
    }
    //endregion ----------- Live Space Functions ----------- //
}
