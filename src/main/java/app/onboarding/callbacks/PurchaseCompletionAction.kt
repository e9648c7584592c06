/*
 * Serializable action that finishes a bundle purchase in two steps. Mode 0 passes
 * PaymentController.onBundleBuyOrCancel a copy of itself in mode 1, with the same fragment, model
 * and onComplete. Mode 1 re-enables navigation on the fragment, moves the payment model forward
 * and then invokes onComplete through MNCallback.safeInvoke.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable

class PurchaseCompletionAction(
    private val fragment: MBFragment,
    private val model: InternalPaymentFragmentModel,
    private val onComplete: MNAction,
    private val consumerType: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (consumerType) {
            0 -> {
                PaymentController.onBundleBuyOrCancel(
                    PurchaseCompletionAction(fragment, model, onComplete, 1)
                )
            }
            else -> {
                Timber.d("Purchase Successful. Proceeding with Onboarding...")
                fragment.setCanNavigate(true)
                model.goForward()
                MNCallback.safeInvoke(onComplete)
            }
        }
    }
}
