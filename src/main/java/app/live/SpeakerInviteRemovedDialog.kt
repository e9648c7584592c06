/*
 * Fills a dialog builder with a speaker-invite-removed title built from the demoter's name and a
 * single okay button that carries no action.
 */
package app.live

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

class SpeakerInviteRemovedDialog(
    private val demoterName: String
) : Function1<SmallDialogBuilder, Unit> {

    override fun invoke(dialog: SmallDialogBuilder) {
        dialog.withTitle(MNString.fromStringRes(R.string.speaker_invite_removed_title_template, demoterName))
        dialog.withGutter(ActionWithTitle(R.string.okay))
    }

}
