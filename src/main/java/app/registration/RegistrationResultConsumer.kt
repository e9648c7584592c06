/*
 * Reports the outcome of a registration request, with argument order picking the mode. The same
 * token string goes to onRegistrationFailed in mode 0 and to the browser otherwise.
 */
package app.registration

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class RegistrationResultConsumer : MNConsumer<CommandError>, Serializable {

    val mode: Int
    val callback: MNConsumer<*>
    val token: String

    /**
     * Passing the token first selects mode 0, the failure path.
     */
    constructor(token: String, callback: MNConsumer<*>) : super() {
        this.mode = 0
        this.callback = callback
        this.token = token
    }

    /**
     * Passing the callback first selects mode 1, the success path, which ignores the error
     * argument.
     */
    constructor(callback: MNConsumer<*>, token: String) : super() {
        this.mode = 1
        this.callback = callback
        this.token = token
    }

    // Mode 0 reports a registration error to the callback; any other mode closes the
    // loading dialog, reports success and opens the stored address in the browser.
    @Suppress("UNCHECKED_CAST")
    public override fun acceptThrows(error: CommandError?) {
        when (mode) {
            0 -> {
                // The registering flag is cleared before the service and the callback hear of the
                // failure.
                RegistrationIntentService.isRegistering = false
                RegistrationIntentService.onRegistrationFailed(token)
                MNCallback.safeInvoke(callback as MNConsumer<Any?>, error)
            }
            else -> {
                LoadingDialog.close()
                // The callback gets true here, but the error, possibly null, in mode 0.
                MNCallback.safeInvoke(callback as MNConsumer<Any?>, true)
                AppUtil.launchBrowser(token)
            }
        }
    }


}
