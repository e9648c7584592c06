/*
 * Waits for a bundle purchase to end, then resumes onboarding. Modes 0 and 2 register a mode 1 or
 * mode 3 copy with PaymentController.onBundleBuyOrCancel. That copy re-enables navigation on the
 * fragment and invokes the wrapped action through MNCallback.safeInvoke.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable
import timber.log.Timber

class PurchaseCompletionAction(val fragment: MBFragment, val action: MNAction, val mode: Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                // Wait for the bundle purchase to be bought or cancelled
                val callback = PurchaseCompletionAction(fragment, action, 1)
                PaymentController.onBundleBuyOrCancel(callback)
            }
            1 -> {
                // Purchase flow done; allow navigation again and continue
                Timber.d("Purchase Successful. Proceeding with Onboarding...")
                // Navigation is turned back on before action runs; mode 3 and any mode above it
                // take these same steps.
                fragment.setCanNavigate(true)
                MNCallback.safeInvoke(action)
            }
            2 -> {
                PaymentController.onBundleBuyOrCancel(PurchaseCompletionAction(fragment, action, 3))
            }
            else -> {
                Timber.d("Purchase Successful. Proceeding with Onboarding...")
                fragment.setCanNavigate(true)
                MNCallback.safeInvoke(action)
            }
        }
    }
}
