/*
 * Drives the external payment screen's plan handling. Case 0 clears the keyboard and focus, marks
 * the price breakdown busy and starts the view model's purchase, passing a PaymentOptionsAction
 * set to case 1. Any other case stores the received PlanData, together with the view model's
 * bundle, in the external onboarding credentials.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment

import java.io.Serializable

import timber.log.Timber

class ExternalPlanPurchaseConsumer(
    val fragment: ExternalPaymentFragment,
    val caseIndex: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(data: Any) {
        when (caseIndex) {
            0 -> {
                val data = data as PlanData
                AppUtil.hideKeyboard()
                AppUtil.clearCurrentFocus()
                Timber.d("Beginning Purchase Process...")
                // The !! throws if the fragment has no price breakdown driver at this point.
                fragment.priceBreakdownDriver!!.toggleBusy(true)
                fragment.viewModel.executePurchaseAndContinue(
                    fragment,
                    PaymentOptionsAction(fragment, 1)
                )
            }
            else -> {
                val data = data as PlanData
                ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(
                    fragment.viewModel.bundle,
                    data
                )
            }
        }
    }
}
