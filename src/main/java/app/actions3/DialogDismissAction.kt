/*
 * Closes a SmallDialog according to actionType. Type 0 shows a dark loading dialog and starts FCM
 * initialization on the main activity. It passes a new type-1 instance of this class as the
 * success callback, and that instance closes the loading dialog and dismisses the same
 * SmallDialog. Failures go to ErrorDialogConsumer(19). Every other type simply dismisses the
 * dialog.
 */
package app.actions3

import app.titleheader.ErrorDialogConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable
import timber.log.Timber

class DialogDismissAction(private val dialog: SmallDialog,
                          private val actionType: Int): MNAction, Serializable {
    override fun runThrows() {
        when (actionType) {
            0 -> {
                LoadingDialog.showDark()
                MBApplication.getMainActivity().initializeFCM(DialogDismissAction(dialog, 1),
                    ErrorDialogConsumer(19))
            }
            1 -> {
                LoadingDialog.close()
                dialog.dismiss()
            }
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            else -> {
                Timber.d("Cancel Selected")
                dialog.dismiss()
            }
        }
    }
}
