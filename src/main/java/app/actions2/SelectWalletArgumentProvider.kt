/*
 * Supplies one argument of the legacy select wallet screen per index as a no-argument function, so
 * each instance can back one lazily read value: 0 gives the bundle data, 1 the dismiss handler and
 * any other value the plan data.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.presenters.utils.RxUtil
import java.io.Serializable

/** Reads one of the select wallet screen's arguments, falling back to an empty value. */
class SelectWalletArgumentProvider(
    val fragment: LegacyInternalSelectWalletFragment,
    val argumentIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (argumentIndex) {
            // A new empty BundleData is returned when the argument is missing.
            0 -> fragment.getArgumentSafe<BundleData>(
                "bundle_data",
                BundleData()
            )
            // The dismiss handler is read under "on_dismiss_handler" and defaults to RxUtil's
            // empty consumer.
            1 -> fragment.getArgumentSafe<Serializable?>(
                "on_dismiss_handler",
                RxUtil.getEmptyConsumer<Any?>() as Serializable?
            )
            else -> fragment.getArgumentSafe<PlanData>(
                "plan_data",
                PlanData()
            )
        }
    }
}
