/*
 * Supplies one argument of the legacy wallet confirmation screen per index as a no-argument
 * function: 0 gives the bundle data, 1 the dismiss handler, 2 the plan data and any other value
 * the wallet.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.presenters.utils.RxUtil
import java.io.Serializable

/** Reads one of the wallet confirmation screen's arguments, falling back to an empty value. */
class WalletConfirmationArgumentProvider(
    val fragment: LegacyInternalWalletConfirmationFragment,
    val argumentIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (argumentIndex) {
            0 -> fragment.getArgumentSafe<BundleData>(
                "bundle_data",
                BundleData()
            )
            // This screen's dismiss key is "on_dismiss", unlike "on_dismiss_handler" on the select
            // wallet screen.
            1 -> fragment.getArgumentSafe<Serializable?>(
                "on_dismiss",
                RxUtil.getEmptyConsumer<Any?>() as Serializable?
            )
            // Any index from 3 up, or a negative one, skips this branch and reads the wallet from
            // "wallet_data", with an empty Wallet as the fallback.
            2 -> fragment.getArgumentSafe<PlanData>(
                "plan_data",
                PlanData()
            )
            else -> fragment.getArgumentSafe<Wallet>(
                "wallet_data",
                Wallet()
            )
        }
    }
}
