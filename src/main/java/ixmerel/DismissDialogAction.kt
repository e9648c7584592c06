/*
 * Closes a small dialog, or re-enables its dismissal, together with running a follow-up action, in
 * an order chosen by type. Types 0 and 1 dismiss first and then run the action. Type 2 runs the
 * action first and then dismisses. Every other type leaves the dialog open but dismissible.
 */
package ixmerel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/**
 * Dismisses or re-enables dismissal of [dialog] and runs [onPostMoved]; [type] selects the order.
 */
class DismissDialogAction(
    @JvmField val dialog: SmallDialog,
    @JvmField val onPostMoved: MNAction?,
    @JvmField val type: Int
) : MNAction, Serializable {

    /**
     * Defaults type to 2 and takes its arguments in reverse order, so it is the only form built
     * here that tolerates a null action.
     */
    constructor(onPostMoved: MNAction?, dialog: SmallDialog) : this(
        dialog,
        onPostMoved,
        2
    )

    override fun runThrows() {
        when (type) {
            0 -> {
                dialog.dismiss()
                // A null action throws here after the dialog is already gone, and the same applies
                // to every type except 2.
                onPostMoved!!.run()
            }
            1 -> {
                dialog.dismiss()
                onPostMoved!!.run()
            }
            2 -> {
                onPostMoved?.run()
                dialog.dismiss()
            }
            3 -> {
                // The dialog stays open, and the user can now dismiss it.
                dialog.enableDismiss(true)
                onPostMoved!!.run()
            }

            else -> {
                dialog.enableDismiss(true)
                onPostMoved!!.run()
            }
        }
    }
}
