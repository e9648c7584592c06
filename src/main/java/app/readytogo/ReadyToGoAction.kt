/*
 * Runs one of the dialog's outcomes, chosen by an integer code, and is Serializable. Exit, error
 * and any unknown code run the dialog's dismissHandler. Confirm instead dismisses the dialog with
 * a new error-coded ReadyToGoAction.
 */
package app.readytogo

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import java.io.Serializable

class ReadyToGoAction(val readToGoDialog: ReadyToGoDialog,
      val action: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (action) {
            ACTION_EXIT -> readToGoDialog.dismissHandler.run()
            // Confirm does not run the handler itself: it hands dismiss an ACTION_ERROR instance,
            // and that instance runs dismissHandler when it is run.
            ACTION_CONFIRM -> readToGoDialog.dismiss(ReadyToGoAction(readToGoDialog, ACTION_ERROR))
            ACTION_ERROR -> readToGoDialog.dismissHandler.run()
            else -> readToGoDialog.dismissHandler.run()
        }
    }

    companion object {
        private const val ACTION_ERROR = 2
        private const val ACTION_CONFIRM = 1
        private const val ACTION_EXIT = 0
    }
}
