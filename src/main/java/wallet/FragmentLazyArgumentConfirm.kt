/*
 * Reads one argument of InternalWalletConfirmationFragment on demand: mode 0 gives bundle_data, 1
 * on_dismiss, 2 plan_data and any other value wallet_data, each with a freshly built default.
 */
package wallet

import java.io.Serializable
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.presenters.utils.RxUtil

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentLazyArgumentConfirm(
    private val fragment: InternalWalletConfirmationFragment,
    private val mode: Int
):
    Function0<Any?>, Lambda<Any?>(0) {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.getArgumentSafe("bundle_data", BundleData())
            // The confirmation screen's dismiss handler is read under on_dismiss, not the
            // on_dismiss_handler key used by FragmentLazyArgument.
            1 -> fragment.getArgumentSafe("on_dismiss", RxUtil.getEmptyConsumer<Any?>() as Serializable)
            2 -> fragment.getArgumentSafe("plan_data", PlanData())
            else -> fragment.getArgumentSafe("wallet_data", Wallet())
        }
    }
}
