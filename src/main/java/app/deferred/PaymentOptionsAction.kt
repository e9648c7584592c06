/*
 * Mode 0 starts the view model's more-buying-options flow; any other mode clears the price
 * breakdown driver's busy state and throws if that driver is null.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import java.io.Serializable

class PaymentOptionsAction(val fragment: ExternalPaymentFragment, val mode: Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> fragment.viewModel.beginMoreBuyingOptions()
            else -> {
                val driver = fragment.priceBreakdownDriver
                driver!!.toggleBusy(false)
            }
        }
    }
}
