/*
 * Reads one argument of InternalSelectWalletFragment on demand, picked by mode: 0 for bundle_data,
 * 1 for on_dismiss_handler, and anything else for plan_data.
 */
package wallet

import java.io.Serializable
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.presenters.utils.RxUtil

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentLazyArgument(
    private val fragment: InternalSelectWalletFragment,
    private val mode: Int
):
    Function0<Any?>, Lambda<Any?>(0) {
    override fun invoke(): Any? {

        return when (mode) {
            0 -> {
                // A new default object is built on each call, even when the argument is present.
                fragment.getArgumentSafe("bundle_data", BundleData())
            }
            1 -> {
                fragment.getArgumentSafe("on_dismiss_handler", RxUtil.getEmptyConsumer<Any?>() as Serializable)
            }
            else -> fragment.getArgumentSafe("plan_data", PlanData())
        }

    }
}
