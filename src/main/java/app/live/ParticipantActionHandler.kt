/*
 * Runs one participant action from the participants screen, chosen by an integer id fixed at
 * construction together with the fragment and the participant. Ids 0, 2, 3, 4 and 5 only open a
 * confirmation dialog. Its confirm button holds a new handler for the same fragment and
 * participant with a follow-up id (0→6, 2→8, 3→9, 4→10, 5→7), so the change happens only when that
 * second handler runs. Id 1 resends an invite at once. Ids 6, 8 and 10 demote through the
 * broadcast, id 7 makes the participant a viewer, id 9 invites, and any other id opens the
 * participant's more menu.
 */
package app.live

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import java.io.Serializable

// Actions 0-5 show confirmation dialogs whose confirm button runs one of the actions 6-10.
internal class ParticipantActionHandler(
    private val fragment: LiveSpaceParticipantsFragment,
    private val participant: LiveAttendeeAvatar,
    private val actionId: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (actionId) {
            0 -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(R.string.remove_invite_confirmation_title_template, participant.person.firstName))
                // The cancel gutter carries no runnable, so cancelling only closes the dialog;
                // confirming runs id 6.
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.yes, ParticipantActionHandler(fragment, participant, 6))
                )
                builder.show()
            }
            1 -> {
                // Id 1 writes the same promotion-sent record as id 9, keyed by the participant id,
                // but skips any confirmation and adds a success toast.
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionPromotionSentBody().apply { attendeeId = participant.id }
                )
                // The invite list holds only this one participant.
                fragment.broadcast.inviteAttendees(fragment, listOf(participant))
                ToastUtil.showSuccess(R.string.invite_resent_success)
            }
            2 -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(R.string.remove_as_speaker_confirmation_title_template, participant.person.firstName))
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.yes, ParticipantActionHandler(fragment, participant, 8))
                )
                builder.show()
            }
            3 -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(R.string.invite_as_speaker_confirmation_title_template, participant.person.firstName))
                // Only the invite confirmation has a subtitle, and its confirm button reads
                // "invite" rather than "yes".
                builder.withSubtitle(R.string.invite_as_speaker_confirmation_message)
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.invite, ParticipantActionHandler(fragment, participant, 9))
                )
                builder.show()
            }
            4 -> {
                val builder = SmallDialogBuilder()
                // The titles for ids 4 and 5 are fixed strings that do not include the
                // participant's name.
                builder.withTitle(R.string.decline_invite_confirmation_title)
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.yes, ParticipantActionHandler(fragment, participant, 10))
                )
                builder.show()
            }
            5 -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(R.string.exit_speaking_confirmation_title)
                builder.withGutters(
                    ActionWithTitle(R.string.cancel),
                    ActionWithTitle(R.string.yes, ParticipantActionHandler(fragment, participant, 7))
                )
                builder.show()
            }
            6 -> {
                // Ids 6, 8 and 10 make the same demoteAttendee call; they differ only in which
                // confirmation led to them.
                fragment.broadcast.demoteAttendee(fragment, participant)
            }
            7 -> {
                // Presence is updated by adding the participant with the viewer role, then the
                // self-demoted event is sent on the application scope. LiveBroadcastEventCollector
                // answers that event type by calling demoteSelfFromSpeaker when its fragment has
                // event handling enabled.
                fragment.broadcast.liveSpace.participantPresence.addWithRole(participant, LiveBroadcastRole.VIEWER)
                MBApplication.getEventBus().send(LiveSpaceAttendeeSelfDemotedEvent, MBApplication.getScope())
            }
            8 -> {
                fragment.broadcast.demoteAttendee(fragment, participant)
            }
            9 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionPromotionSentBody().apply { attendeeId = participant.id }
                )
                // Unlike id 1, confirming an invite shows no toast.
                fragment.broadcast.inviteAttendees(fragment, listOf(participant))
            }
            10 -> {
                fragment.broadcast.demoteAttendee(fragment, participant)
            }
            else -> {
                // Any id outside 0 to 10 falls through to the more-menu dialog.
                fragment.showParticipantMoreMenuDialog(participant)
            }
        }
    }
}
