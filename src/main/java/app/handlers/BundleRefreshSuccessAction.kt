/*
 * Closes the loading dialog, then runs a success action and a dismiss consumer in an order and
 * style chosen by the constructor that built it.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import com.syrino.android.app.callbacks.MNCallback

class BundleRefreshSuccessAction private constructor(
    private val onSuccess: MNAction,
    private val onDismiss: MNConsumer<Any?>,
    private val mode: Int
) : MNAction, Serializable {

    /**
     * Argument order alone chooses the mode: dismiss-then-success gives 0, success-then-dismiss
     * gives 1.
     */
    constructor(onDismiss: MNConsumer<Any?>, onSuccess: MNAction) : this(
        onSuccess = onSuccess,
        onDismiss = onDismiss,
        mode = 0
    )

    constructor(onSuccess: MNAction, onDismiss: MNConsumer<Any?>) : this(
        mode = 1,
        onSuccess = onSuccess,
        onDismiss = onDismiss
    )

    override fun runThrows() {
        // Mode 1 runs success first and then passes MoreMenuResult.create(8) to the dismiss
        // consumer, both through MNCallback.safeInvoke; mode 0 calls the dismiss consumer with
        // true before running success directly.
        if (mode != 0) {
            LoadingDialog.close()
            MNCallback.safeInvoke(onSuccess)
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(8))
        } else {
            LoadingDialog.close()
            onDismiss.accept(true)
            onSuccess.run()
        }
    }
}
