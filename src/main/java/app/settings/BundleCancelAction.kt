/*
 * Cancels a purchased bundle in two stages chosen by kind. Stage 0 is handed to the cancel request
 * as its success callback by BundleCancelConsumer. It signs the user out when the bundle is
 * external and trialing or past due, and otherwise passes a stage-1 copy of itself to
 * PaymentController. Stage 1 either shows a canceled toast and pops navigation to the network
 * root, or refetches the bundle and routes both outcomes through CallbackDispatchConsumer wrapping
 * onProcessingComplete.
 */
package app.settings

import com.syrino.android.app.network.CommandError
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.models.utils.ToastUtil
import app.deferred.CallbackDispatchConsumer
import kotlinx.coroutines.launch
import java.io.Serializable

class BundleCancelAction(
    val bundle: PurchasedBundleData,
    val fragment: SettingsCancelFragment,
    val onProcessingComplete: MNAction,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                if (bundle.isExternalBundle && bundle.isTrialingSubscriptionOrPastDue) {
                    App.signOut(fragment, SettingsActionConsumer(8))
                } else {
                    // The same inputs are reused with kind 1, so when the controller runs this
                    // action the else branch is taken.
                    var action = BundleCancelAction(bundle, fragment, onProcessingComplete, 1)
                    PaymentController.onBundleBuyOrCancel(action)
                }
            }
            else -> {
                // This test differs from stage 0: there is no external-bundle check, and past-due
                // status is read from bundle.subscription.
                if (bundle.isTrialingSubscription || bundle.subscription.isPastDue) {
                    ToastUtil.showDefault(R.string.subscription_canceled)
                    // The send runs in the fragment's lifecycleScope, so it is cancelled if the
                    // fragment is destroyed before it completes.
                    fragment.lifecycleScope.launch {
                        fragment.navigationBus.send(PopToNetworkRoot())
                    }
                } else {
                    // Codes 21 and 22 select the dispatch inside CallbackDispatchConsumer, and
                    // both wrap the same onProcessingComplete.
                    var onSuccess = CallbackDispatchConsumer<PurchasedBundleData>(21, onProcessingComplete)
                    var onError = CallbackDispatchConsumer<CommandError>(22, onProcessingComplete)

                    NetworkPresenter.getPurchasedBundle(
                        fragment,
                        bundle.id,
                        onSuccess,
                        onError
                    )
                }
            }
        }
    }
}
