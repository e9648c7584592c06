/*
 * Handles the outcome of a bundle purchase on the external payment screen. The primary constructor
 * is private, and the two public ones differ only in argument order, which picks case 0 for a
 * purchase error or case 1 for a refreshed network. A 410 error re-fetches the current network
 * with a case 1 instance as the success handler, and that instance unlocks navigation and starts
 * the membership status strategy. Each branch hands onProcessingComplete on, either directly or
 * through the handlers given to the fetch.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class PurchaseResultConsumer private constructor(
    val paymentFragment: MBFragment,
    val viewModel: ExternalPaymentFragmentModel,
    val onProcessingComplete: MNAction,
    val caseIndex: Int
) : MNConsumer<Any>, Serializable {

    // Handles the error of a failed bundle purchase
    constructor(
        paymentFragment: MBFragment,
        onProcessingComplete: MNAction,
        viewModel: ExternalPaymentFragmentModel
    ) : this(paymentFragment, viewModel, onProcessingComplete, 0)

    // Handles the refreshed network after the selected plan turned out to be invalid
    constructor(
        paymentFragment: MBFragment,
        viewModel: ExternalPaymentFragmentModel,
        onProcessingComplete: MNAction
    ) : this(paymentFragment, viewModel, onProcessingComplete, 1)

    override fun acceptThrows(data: Any) {
        when (caseIndex) {
            1 -> {
                data as NetworkData

                val viewModel = viewModel
                val paymentFragment = paymentFragment

                Timber.d("Refreshed Network. Redirecting user to Membership Status...")

                // Navigation is unlocked before the strategy changes, and the completion action is
                // invoked last.
                paymentFragment.canNavigate = true
                viewModel.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                MNCallback.safeInvoke(onProcessingComplete)
            }
            else -> {
                data as CommandError
                // Only status 410 is treated as a stale plan; case 0 and any caseIndex other than
                // 1 run this branch.
                if (data.status == 410) {
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")

                    // The argument order fragment, viewModel, action selects the case 1
                    // constructor, and the unchecked cast narrows the consumer to NetworkData.
                    NetworkPresenter.getNetwork(
                        paymentFragment,
                        Network.current().id,
                        false,
                        @Suppress("UNCHECKED_CAST") (PurchaseResultConsumer(
                            paymentFragment,
                            viewModel,
                            onProcessingComplete
                        ) as MNConsumer<NetworkData>),
                        CallbackDispatchConsumer<CommandError>(0, onProcessingComplete)
                    )
                } else {
                    // Other failures log, invoke the completion action and then show the error
                    // dialog.
                    Timber.w("Buy Bundle Failed with Error: %s", data.message)
                    MNCallback.safeInvoke(onProcessingComplete)
                    DialogUtil.showError(data)
                }
            }
        }
    }
}
