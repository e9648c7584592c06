/*
 * Carries a bundle purchase across two steps selected by caseIndex: step 0 gives
 * PaymentController.onBundleBuyOrCancel a copy of itself with the same fields set to 1. That later
 * step unlocks navigation on the payment fragment, advances the onboarding view model and then
 * invokes the completion action.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.fragments.MBFragment

import java.io.Serializable

import timber.log.Timber

class BundlePurchaseAction(
    val paymentFragment: MBFragment,
    val viewModel: ExternalPaymentFragmentModel,
    val onProcessingComplete: MNAction,
    val caseIndex: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                PaymentController.onBundleBuyOrCancel(
                    BundlePurchaseAction(
                        paymentFragment,
                        viewModel,
                        onProcessingComplete,
                        1
                    )
                )
            }
            else -> {
                // Every caseIndex other than 0 runs this branch, so only 0 defers the work.
                Timber.d("Purchase Successful. Proceeding with Onboarding...")
                paymentFragment.canNavigate = true
                viewModel.goForward()
                MNCallback.safeInvoke(onProcessingComplete)
            }
        }
    }
}
