/*
 * Configures the dialog shown for a speaker invite. The title names the inviter, and the subtitle
 * depends on whether the live space is recording. Both buttons run LiveBroadcastActionRunner on
 * the same fragment, with id 15 for "no thanks" and id 16 for "get ready".
 */
package app.live

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.SmallDialogBuilder

class SpeakerInviteReceivedDialog(
    private val fragment: LiveBroadcastFragment,
    private val inviterName: String
) : Function1<SmallDialogBuilder, Unit> {

    override fun invoke(dialog: SmallDialogBuilder) {
        // Outside taps are turned off, so a tap beside the dialog leaves the invite open.
        dialog.withAutoDismissOnOutsideClick(false)
        dialog.withTitle(MNString.fromStringRes(R.string.speaker_invite_received_title_template, inviterName))
        dialog.withSubtitle(
            if (fragment.liveBroadcast.liveSpace.isRecording) {
                MNString.fromStringRes(R.string.speaker_invite_received_is_recording_message_template, AppConfig.privacyPolicyLink)
            } else {
                MNString.fromStringRes(R.string.speaker_invite_received_not_recording_message, AppConfig.privacyPolicyLink)
            }
        )
        dialog.withGutters(
            ActionWithTitle(
                R.string.no_thanks,
                LiveBroadcastActionRunner(fragment, 15)
            ),
            ActionWithTitle(
                R.string.get_ready,
                LiveBroadcastActionRunner(fragment, 16)
            )
        )
    }

}
