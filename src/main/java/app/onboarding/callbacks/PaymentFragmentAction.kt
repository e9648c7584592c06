/*
 * Serializable action for the payment screen. Mode 0 forwards to the view model's secondary button
 * handler, and any other mode clears the busy state of the price breakdown driver.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import java.io.Serializable

class PaymentFragmentAction(
    private val fragment: InternalPaymentFragment,
    private val consumerType: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (consumerType) {
            0 -> {
                fragment.viewModel.onSecondaryButtonClicked()
            }
            else -> {
                fragment.priceBreakdownDriver!!.toggleBusy(false)
            }
        }
    }
}
