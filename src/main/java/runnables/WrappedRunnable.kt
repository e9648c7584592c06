package runnables

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.payments.PaymentController
import java.io.Serializable

/**
 * An action run for a caller: 13 opens the billing information and runs the action when it is
 * done (the past-due popup's update button), any other kind runs the action itself.
 */
class WrappedRunnable(private val kind: Int, private val action: MNAction?) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            13 -> PaymentController.launchBillingInfo(action)
            else -> MNCallback.safeInvoke(action)
        }
    }
}
