package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/** The network's online live spaces changed: [liveSpaceId] started or ended. */
open class GlobalLiveSpacesEvent(val liveSpaceId: Long = -1L) : Event

/** The network's online live spaces were fetched anew. */
class GlobalLiveSpacesRefreshedEvent : GlobalLiveSpacesEvent()

class LiveSpacePipModeUpdatedEvent(val liveSpaceId: Long, val isInPipMode: Boolean) : Event

/** Asks the picture-in-picture window to close; [onPipClosed] runs once it has. */
class PipWindowForceCloseEvent(val onPipClosed: () -> Unit = {}) : Event

class LiveSpaceAttendeeJoinedEvent(val attendee: LiveVideoAttendeeUpdateData) : Event

class LiveSpaceAttendeeLeftEvent(val attendee: LiveVideoAttendeeUpdateData) : Event

/** [promoter] (a first name) invited attendee [attendeeId] to speak; [realtimeMessageUuid] acknowledges it. */
class LiveSpaceAttendeePromotedEvent(val promoter: String, val attendeeId: Long, val realtimeMessageUuid: String) : Event

class LiveSpaceAttendeeDemotedEvent(val demoterName: String, val attendeeId: Long) : Event

/** This user stepped down from speaking. */
object LiveSpaceAttendeeSelfDemotedEvent : Event

/** A change to a live space's participant list. */
sealed class LiveSpacePresenceEvent : Event

class LiveSpacePresenceItemsAddedEvent(val startIndex: Int, val count: Int) : LiveSpacePresenceEvent()

class LiveSpacePresenceItemRemovedEvent(val index: Int) : LiveSpacePresenceEvent()

class LiveSpacePresenceRefreshedEvent : LiveSpacePresenceEvent()

class LiveSpacePresenceSearchTermUpdatedEvent(val searchTerm: String) : LiveSpacePresenceEvent()
