package app.callbacks3

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.ProductListPopup

// Reads the bundle (selector 0) or the plan argument of the popup, with an empty default.
class ProductArgumentProvider(val popup: ProductListPopup, val selector: Int) : Function0<Any> {
    /**
     * Every selector other than 0 reads the plan, so an unknown value yields a PlanData rather
     * than failing.
     */
    override fun invoke(): Any = when (selector) {
        0 -> popup.getArgumentSafe("bundle", BundleData())
        else -> popup.getArgumentSafe("plan", PlanData())
    }
}
