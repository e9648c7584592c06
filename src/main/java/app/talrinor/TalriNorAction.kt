package app.talrinor

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog
import java.io.Serializable

/**
 * Actions of the welcome checklist complete dialog, selected by [kind]:
 * 0 dismisses the dialog and then runs the dialog's action, any other value runs it directly.
 */
class TalriNorAction(
    private val dialog: TalriNorCompleteDialog,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            // The dialog runs the kind 2 action after it is dismissed, so the join action starts
            // only once the dialog has closed.
            0 -> dialog.dismiss(TalriNorAction(dialog, 2))
            // Kind 1 and all other values behave the same way.
            1 -> dialog.openJoin.value.run()
            else -> dialog.openJoin.value.run()
        }
    }
}
