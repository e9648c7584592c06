/*
 * Handles price breakdown events for a driver, with mode picking the event: 0 is a command error,
 * 1 the confirm button, and any other mode the see-more button. The argument is only type-checked
 * by a cast. Each branch works from driver.payload rather than from the argument.
 */
package payments.listeners

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ProductListPopup
import java.io.Serializable
import timber.log.Timber

class PriceBreakdownActionHandler(val driver: PriceBreakdownDriver, val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> {
                (o as CommandError)
                // On a failed command the tax data falls back to TaxData.EMPTY and the calculating
                // flag is cleared, so the calculating state ends even though no tax was obtained.
                driver.payload.setTaxData(TaxData.EMPTY)
                driver.setIsTaxBeingCalculated(false)
            }
            1 -> {
                (o as PriceBreakdownComposite)
                Timber.d("Confirm Button Clicked")
                // The confirm listener receives the payload's plan data, not the composite that
                // was passed in.
                MNCallback.safeInvoke(driver.onConfirmClickListener, driver.payload.planData)
            }
            else -> {
                (o as PriceBreakdownComposite)
                Timber.d("See More Button Clicked")
                FragmentNavigator.showFragment(ProductListPopup.forBundle(driver.payload.bundleData, driver.payload.planData))
            }
        }
    }
}
