/*
 * Routes live-space attendee events to the broadcast fragment. The fragment holds all the state
 * this code reads: the local attendee id, the speaker flag, the live space id and the speaker
 * adapter. Promotion and demotion events act only when they name the local attendee, and then show
 * a dialog or change the speaker state. Join and leave events update speaker tiles only when the
 * attendee belongs to the live space being shown. No event has any effect while the fragment has
 * event handling turned off.
 */
package app.live

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeJoinedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeLeftEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.RealtimePromotionAcknowledgmentBody
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * The collector keeps no state of its own, so each call reads the fragment as it is when the event
 * arrives.
 */
internal class LiveBroadcastEventCollector(
    private val fragment: LiveBroadcastFragment
) {

    suspend fun collect(event: Event) {
        // This check comes first, so a disabled fragment also skips the debug logging.
        if (!fragment.isEventHandlingEnabled) return

        when (event) {
            is LiveSpaceAttendeePromotedEvent -> {
                if (event.attendeeId == fragment.liveBroadcast.attendeeId) {
                    // The acknowledgment record carries the realtime message uuid and is written
                    // before the picture-in-picture check, so it is logged even when no dialog
                    // appears.
                    LivestreamDebugLog.toLivestreamDebug(
                        fragment.liveBroadcast.liveSpace.id,
                        RealtimePromotionAcknowledgmentBody().apply { realtimeMessageUuid = event.realtimeMessageUuid }
                    )
                    // In picture-in-picture mode a promotion is only logged and no invite dialog
                    // is shown.
                    if (!fragment.isInPictureInPictureMode()) {
                        fragment.showSpeakerInviteReceivedDialog(event.promoter)
                    }
                }
            }

            is LiveSpaceAttendeeDemotedEvent -> {
                if (event.attendeeId == fragment.liveBroadcast.attendeeId) {
                    // Branch order matters: a current speaker is always demoted, with a dialog,
                    // even in picture-in-picture mode. A non-speaker only gets the invite-removed
                    // dialog, and only outside picture-in-picture mode.
                    when {
                        fragment.liveBroadcast.isSpeaker -> {
                            fragment.showSpeakerDemotedDialog(event.demoterName)
                            fragment.demoteSelfFromSpeaker()
                        }
                        !fragment.isInPictureInPictureMode() -> {
                            fragment.showSpeakerInviteRemovedDialog(event.demoterName)
                        }
                    }
                }
            }

            is LiveSpaceAttendeeSelfDemotedEvent -> fragment.demoteSelfFromSpeaker()

            is LiveSpaceAttendeeJoinedEvent -> {
                if (event.attendee.liveSpaceId == fragment.liveBroadcast.liveSpace.id) {
                    // A null adapter drops the join event.
                    fragment.speakerAdapter?.apply {
                        // A join that reports the attendee as a non-speaker removes any tile with
                        // that attendee id, so a speaker who rejoins as a viewer loses their tile.
                        if (event.attendee.isSpeaker) {
                            addSpeakerTile(LiveSpeakerTile.create(event.attendee))
                        } else {
                            removeSpeakerTile(event.attendee.attendeeId)
                        }
                    }
                }
            }

            is LiveSpaceAttendeeLeftEvent -> {
                event.attendee.let {
                    // A leave removes a tile only for an attendee flagged as a speaker in this
                    // live space; leaves from viewers or other spaces are ignored.
                    if (it.isSpeaker && it.liveSpaceId == fragment.liveBroadcast.liveSpace.id) {
                        fragment.speakerAdapter?.removeSpeakerTile(it.attendeeId)
                    }
                }
            }
        }
    }
}
