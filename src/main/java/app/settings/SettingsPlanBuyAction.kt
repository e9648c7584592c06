/*
 * Two-step action after a plan purchase. Case 0 registers a new instance with caseId 1 on
 * PaymentController.onBundleBuyOrCancel. That instance, when run, refetches the purchased bundle
 * by fragment.bundle.id. It sends success to BundleRefetchConsumer with caseId 0 and failure to
 * one with caseId 1, both sharing the same fragment and button.
 */
package app.settings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class SettingsPlanBuyAction(
    val fragment: SettingsPlanFragment,
    val buttonModel: LegacyButtonModel,
    val caseId: Int
) : MNAction, Serializable {

    // caseId 0 waits for the buy/cancel flow, any other value refetches the bundle
    override fun runThrows() {
        when (caseId) {
            0 -> {
                PaymentController.onBundleBuyOrCancel(
                    SettingsPlanBuyAction(fragment, buttonModel, 1)
                )
            }

            else -> {
                NetworkPresenter.getPurchasedBundle(
                    fragment,
                    fragment.bundle.id,
                    BundleRefetchConsumer(fragment, buttonModel, 0),
                    BundleRefetchConsumer(fragment, buttonModel, 1)
                )
            }
        }
    }
}

/** The name the plan screen's resubscribe button uses for this action. */
typealias PinnedHeaderActionHandler = SettingsPlanBuyAction
