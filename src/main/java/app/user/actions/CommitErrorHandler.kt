/*
 * Error callback for a failed commit of user changes: it logs the message and, per the two
 * constructor flags, closes the loading dialog and shows an error dialog.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class CommitErrorHandler(
    private val closeLoading: Boolean,
    private val showError: Boolean,
) : MNConsumer<Any>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any) {
        // Any value other than a CommandError throws ClassCastException before anything is logged
        // or closed.
        val error = o as CommandError
        Timber.d("Failed to commit user changed to the server: " + error.message)
        if (closeLoading) LoadingDialog.close()
        if (showError) DialogUtil.showError(error)
    }
}
