package com.syrino.android.app.models.spaces.api

import androidx.databinding.Observable
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.extensions.empty
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Combines NonOwnableSpace with the data binding Observable so views can bind to its properties;
 * getOrCreate builds LiveSpaceImpl instances of it, and EMPTY is the fallback when no live space
 * is found.
 */
interface LiveSpace : NonOwnableSpace, Observable {

    val hostCount: Int
    val creator: PersonTinyData
    val url: String
    var memberCount: Int
    var remainingInvitesCount: Int
    val aspectRatio: Float
    val viewers: List<PersonThinData>
    val channelName: String
    var isInPipMode: Boolean
    val isPortrait: Boolean
    val isTransmitting: Boolean
    val isRecording: Boolean

    val parentTag: Tag
    val participantPresence: LiveSpacePresence

    val abbreviatedCount: String
    /**
     * Realtime events the space can listen on; either may be null, and EMPTY returns null for
     * both.
     */
    val generalAttendeeEvent: RealtimeEvent?
    val promotionAttendeeEvent: RealtimeEvent?

    /** Tells the registered property callbacks that fieldId changed (BaseObservable's, in LiveSpaceImpl). */
    fun notifyPropertyChanged(fieldId: Int)

    /**
     * The handler may be null here and in demoteLiveAttendee, unlike joinAsAttendee and
     * getMembers; attendees defaults to an empty list.
     */
    fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar> = listOf(),
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    /**
     * role defaults to LiveBroadcastRole.EMPTY, which is the role createAndJoin uses when it joins
     * a space it has just created; success delivers the ChimeMeetingData for that meeting.
     */
    fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    )

    /**
     * Returns one page of attendees filtered by term; both callbacks default to no-ops, so callers
     * may ignore the outcome.
     */
    fun getMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<List<LiveAttendeeData>> = MNConsumer { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    )

    /** The user's own stream still transmitting means joining as a speaker takes it over. */
    fun likelyToBeRejoinOnTakeover(): Boolean = isTransmitting && creator.id == User.current().id

    /**
     * These three hooks return Unit on EMPTY, so realtime updates aimed at a missing space are
     * dropped.
     */
    fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData)

    /**
     * Needs no SubscriptionHandler, unlike most calls here; both callbacks default to no-ops.
     */
    fun leaveAsAttendee(
        attendeeId: Long,
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    )

    fun getSpeakers(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    )

    /**
     * Callbacks default to no-ops, as in leaveAsAttendee.
     */
    fun end(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    )

    companion object : SpaceRepository<LiveSpace> {
        const val MAX_SPEAKERS: Int = 9

        @JvmStatic
        override fun get(spaceId: Long): LiveSpace {
            val space = Spaces.get(spaceId)
            return when (space) {
                is LiveSpace -> space
                else -> return EMPTY
            }
        }

        @JvmStatic
        fun getOrCreate(data: LiveSpaceData): LiveSpace {
            // A cached instance wins and data is then ignored. For example, if id 42 is cached,
            // that object is returned unchanged; if not, a LiveSpaceImpl is built from data and
            // cached through also, so it is both stored and returned.
            return (Spaces.get(data.id) as? LiveSpace)
                ?: LiveSpaceImpl(data).also(
                    Spaces::cache
                )
        }

        /** Opens the broadcast screen to go live in [space]; only an ownable space can host one. */
        @JvmStatic
        fun createAndLaunch(space: Space) {
            LiveBroadcastActivity.startForCaster(space as? OwnableSpace ?: return)
        }

        /** Opens the broadcast screen of [liveSpace]. */
        @JvmStatic
        fun launch(liveSpace: LiveSpace) = LiveBroadcastActivity.start(liveSpace)

        // Runs two network steps. It creates the space under the broadcast's parent space, with a
        // body built from the handler's view context, then joins it as an attendee. Errors from
        // either step reach the same onError, and onSuccess only fires after the join succeeds.
        @JvmStatic
        fun createAndJoin(
            handler: SubscriptionHandler,
            liveBroadcast: LiveBroadcast,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>
        ) {
            Timber.d("Creating new LiveSpace from Parent Space ${liveBroadcast.parentSpace.id} ...")
            NetworkPresenter.createLiveSpace(
                handler,
                liveBroadcast.parentSpace.id,
                LiveSpaceBody.createFromBroadcast(handler.viewContext, liveBroadcast),
                { liveSpaceData: LiveSpaceData ->
                    // Join the freshly created space once the server confirms it
                    getOrCreate(liveSpaceData).joinAsAttendee(handler, onSuccess = onSuccess, onError = onError)
                },
                onError
            )
        }

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        ) {
            // takeIf drops EMPTY and any cached space that is no longer valid, sending both to the
            // fetch branch.
            val space = get(spaceId).takeIf { it.isValid }
            if (space != null) {
                // onSuccess receives the same cached instance, updated in place by its own
                // refresh, so object identity is kept.
                space.refresh(handler, onSuccess = { onSuccess.accept(space) }, onError = onError)
            } else {
                // A fetched result goes through getOrCreate, so it is cached. If another instance
                // was cached meanwhile, that instance is returned instead.
                NetworkPresenter.getLiveSpace(
                    handler,
                    spaceId,
                    { liveSpaceData: LiveSpaceData -> onSuccess.accept(getOrCreate(liveSpaceData)) },
                    onError
                )
            }
        }

        @JvmStatic
        fun forceFetch(
            handler: SubscriptionHandler?,
            liveSpaceId: Long,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        ) {
            // Delegates to refresh with null tokens. A valid cached space is therefore refreshed
            // from the server rather than refetched, and otherwise it is fetched and cached.
            refresh(handler, liveSpaceId, onSuccess = MNConsumer { onSuccess.accept(it) }, onError = onError)
        }

        @JvmStatic
        fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>,
        ) = getOrFetch(handler, spaceId, null, null, onSuccess, onError)

        // Unlike refresh, this does not check isValid.
        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>,
        ) {
            // A cached LiveSpace is returned at once, without network access. Only a miss calls
            // forceFetch.
            val space = Spaces.get(spaceId).let { it as? LiveSpace }
            if (space != null) {
                onSuccess.accept(space)
            } else {
                forceFetch(handler, spaceId, onSuccess, onError)
            }
        }

        // Not tied to any space instance; hands the request and both callbacks straight to
        // NetworkPresenter.
        @JvmStatic
        fun getUsage(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<LiveSpaceUsageData>,
            onError: MNConsumer<CommandError>
        ) {
            NetworkPresenter.getLiveSpaceUsage(handler, onSuccess, onError)
        }
    }

    /**
     * Members of NonOwnableSpace are delegated to NonOwnableSpace.EMPTY; this object supplies only
     * the live-specific members.
     */
    object EMPTY : LiveSpace, NonOwnableSpace by NonOwnableSpace.EMPTY {
        /**
         * Callbacks are not stored, so bindings on EMPTY never receive change notices.
         */
        override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}
        override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}
        override fun notifyPropertyChanged(fieldId: Int) {}

        override val generalAttendeeEvent: RealtimeEvent? = null
        override val promotionAttendeeEvent: RealtimeEvent? = null
        override var isInPipMode: Boolean = false
        override val isPortrait: Boolean = false
        override val isRecording: Boolean = false
        override val isTransmitting: Boolean = false
        override val parentTag: Tag = Tag.empty()
        override val abbreviatedCount: String = String.empty()
        override val participantPresence: LiveSpacePresence = LiveSpacePresence.createForSpace(this)
        override val url: String = String.empty()
        override val aspectRatio: Float = -1f
        override val creator: PersonTinyData = PersonTinyData()
        /**
         * These counts and the id read -1. Since they are vars on a shared singleton, any write to
         * them is seen by every caller that holds EMPTY.
         */
        override var creatorId: Long = -1
        override var hostCount: Int = -1
        override var memberCount: Int = -1
        override var remainingInvitesCount: Int = -1
        override val viewers: List<PersonThinData> = listOf()
        override val channelName: String = String.empty()
        override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?) = Unit
        override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?) = Unit
        override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData) = Unit
        /**
         * onSuccess is never called here; the caller's error path runs with
         * CommandError.genericError().
         */
        override fun leaveAsAttendee(attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())

        override fun getSpeakers(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<List<LiveAttendeeData>>,
            onError: MNConsumer<CommandError>
        ) = onError.accept(CommandError.genericError())

        /**
         * As with leaveAsAttendee, ending EMPTY reports a generic error.
         */
        override fun end(onSuccess: MNAction, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())

        override fun inviteLiveAttendees(handler: SubscriptionHandler?, attendees: List<LiveAttendeeAvatar>, onSuccess: MNAction, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())

        override fun demoteLiveAttendee(handler: SubscriptionHandler?, attendee: LiveAttendeeAvatar, onSuccess: MNAction, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())

        /**
         * Joining EMPTY fails immediately, so createAndJoin's onError runs if getOrCreate ever
         * returned it.
         */
        override fun joinAsAttendee(handler: SubscriptionHandler, role: LiveBroadcastRole, onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>) =
            onError.accept(CommandError.genericError())

        /**
         * An empty space has no members to page through, so this reports the generic error rather
         * than an empty list.
         */
        override fun getMembers(
            handler: SubscriptionHandler,
            page: Int,
            perPage: Int,
            term: String,
            onSuccess: MNConsumer<List<LiveAttendeeData>>,
            onError: MNConsumer<CommandError>
        ) = onError.accept(CommandError.genericError())
    }
}

/** The name LiveBroadcastActivity sets [LiveSpace.isInPipMode] under. */
var LiveSpace.inPipMode: Boolean
    get() = isInPipMode
    set(value) { isInPipMode = value }
