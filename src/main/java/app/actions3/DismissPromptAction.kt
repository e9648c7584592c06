/*
 * Dismisses a prompt through the network. It first shows a dark loading dialog, then asks
 * NetworkPresenter to dismiss the prompt with promptId. On success onDismissed runs, and on a
 * CommandError the error consumer is called. Mode 0 passes false as the boolean flag, and every
 * other mode passes true.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import app.titleheader.ErrorDialogConsumer
import java.io.Serializable

class DismissPromptAction(
    val handler: SubscriptionHandler,
    val promptId: String,
    val onDismissed: MNAction,
    error: ErrorDialogConsumer<*>,
    val mode: Int,

):MNAction, Serializable {
    /**
     * This unchecked cast lets the ErrorDialogConsumer, whatever its type argument, be passed
     * where MNConsumer<CommandError> is required; no type check happens at this point.
     */
    @Suppress("UNCHECKED_CAST") val error = error as MNConsumer<CommandError>

    override fun runThrows() {
        when(mode){
            0->{
                // The loading dialog is shown before the request starts, so it is already visible
                // while the request runs.
                LoadingDialog.showDark()
                NetworkPresenter.dismissPrompt(handler, promptId, false, onDismissed, error)

            }
            else->{
                LoadingDialog.showDark()
                NetworkPresenter.dismissPrompt(handler, promptId, true, onDismissed, error)


            }
        }
    }
}
