/*
 * Reads a callback out of the dialog's arguments, chosen by an integer code. Code 0 gives the
 * "dismiss" MNAction, with IndexedAction(1) as the default. Code 1 gives the "error" consumer, and
 * code 2 or any other code gives the "success" consumer, each with an ErrorHandlingConsumer
 * default. invoke sends every code except 0 through getResultCallback, so both methods must keep
 * the same code values.
 */
package app.readytogo

import app.callbacks5.ErrorHandlingConsumer
import app.dismiss.IndexedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog

class ReadyToGoCallbackSupplier(val readyToGoDialog: ReadyToGoDialog, val action: Int)
      : () -> Any? {

    /**
     * Достаёт из аргументов диалога колбэк dismiss, error или success
     */
    override fun invoke(): Any? {
        return when (action) {
            // The cast to MNAction throws ClassCastException if the stored "dismiss" argument has
            // another type.
            ACTION_DISMISS -> readyToGoDialog.getArgumentSafe("dismiss", IndexedAction(1)) as MNAction
            ACTION_SUCCESS -> getResultCallback()
            ACTION_ERROR -> getResultCallback()
            else -> getResultCallback()
        }
    }

    fun getResultCallback(): MNConsumer<Any?> {
        return when (action) {
            // The error and success lookups differ in the argument key and in the number given to
            // the default ErrorHandlingConsumer.
            ACTION_ERROR -> readyToGoDialog.getArgumentSafe("error", ErrorHandlingConsumer(21))
            ACTION_SUCCESS -> readyToGoDialog.getArgumentSafe("success", ErrorHandlingConsumer(22))
            else -> readyToGoDialog.getArgumentSafe("success", ErrorHandlingConsumer(22))
        }
    }

    companion object {
        /**
         * These codes belong only to this class: ReadyToGoAction uses 2 for error and 0 for exit.
         */
        private const val ACTION_ERROR = 1
        private const val ACTION_SUCCESS = 2
        private const val ACTION_DISMISS = 0
    }
}
