/*
 * Runs one of two TalriNor actions chosen by kind. Kind 0 shows the completion dialog and toggles
 * the model gone. Any other kind signals checklist completion and removes the composite.
 */
package wg

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.talrinor.components.TalriNorComposite
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import app.dispatch2.DialogCallback
import java.io.Serializable

class TalriNorAction(
    val composite: TalriNorComposite,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                // The completion dialog is skipped while a full-screen container dialog is
                // showing, but the model is toggled in either case.
                if (!FullScreenContainerDialog.isShowing()) {
                    TalriNorCompleteDialog.create(DialogCallback(17)).show()
                }
                composite.model.toggleGone()
            }
            else -> {
                composite.model.signalOnChecklistComplete()
                composite.removeComponent(composite)
            }
        }
    }
}
