/*
 * Serializable consumer that receives a PlanData in both modes. Mode 0 starts the purchase: it
 * hides the keyboard, clears focus and marks the price breakdown busy. It then runs
 * executePurchaseAndContinue with a mode 1 PaymentFragmentAction, which clears that busy flag. Any
 * other mode stores the view model's bundle and the plan in the onboarding payment info.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import timber.log.Timber
import java.io.Serializable

class PlanSelectionConsumer(
    private val fragment: InternalPaymentFragment,
    private val consumerType: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(param: Any?) {
        // The cast runs before the mode is checked, so both modes throw on a param that is not a
        // PlanData.
        val planData: PlanData = param as PlanData
        when (consumerType) {
            0 -> {
                AppUtil.hideKeyboard()
                AppUtil.clearCurrentFocus()
                Timber.d("Beginning Purchase Process...")
                fragment.priceBreakdownDriver!!.toggleBusy(true)

                fragment.viewModel.executePurchaseAndContinue(
                    fragment,
                    PaymentFragmentAction(fragment, 1)
                )
            }
            else -> {
                InternalOnboarding.paymentInfo.setBundlePlanAndInviteToken(
                    fragment.viewModel.bundle,
                    planData
                )
            }
        }
    }
}
