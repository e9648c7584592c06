/*
 * Click handlers for the plan settings screen, and both read the fragment's current bundle. Case 0
 * resubscribes to plan. Without a card on file it starts the payment flow. With a card it builds a
 * SwitchAction, which runs at once for an external bundle and otherwise is handed to
 * checkExpiringNetworkSubscription inside a TaskCallback. Any other caseId opens the plan toggle
 * screen, or shows a dialog instead while the subscription is trialing.
 */
package app.settings

import androidx.lifecycle.lifecycleScope
import app.actions4.SwitchAction
import app.callbacks4.TaskCallback
import app.event.rsvp.IdleButtonAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class PlanButtonAction(
    val fragment: SettingsPlanFragment,
    val plan: PlanData,
    val caseId: Int
) : MNConsumer<Any?>, Serializable {

    // caseId selects which plan button handler this instance performs
    override fun acceptThrows(value: Any?) {
        when (caseId) {
            0 -> {
                val buttonModel = value as LegacyButtonModel
                Timber.d("Resubscribing...")
                // With no card on file, resubscribing goes through the payment flow, aimed at
                // this.plan.
                if (!fragment.bundle.hasCard()) {
                    // Both branches mark the button busy here but never idle it. The button is
                    // passed on to IdleButtonAction, SwitchAction or TaskCallback instead.
                    buttonModel.markBusy()
                    PaymentController.beginPaymentFlow(
                        fragment = fragment,
                        viewLifecycleScope = fragment.viewLifecycleOwner.lifecycleScope,
                        bundle = this.fragment.bundle,
                        targetPlan = this.plan,
                        resultCallback = IdleButtonAction(buttonModel, 3)
                    )
                } else {
                    buttonModel.markBusy()
                    // One SwitchAction instance serves both paths. An external bundle runs it
                    // directly. Any other bundle gives it, with the plan and button, to
                    // TaskCallback.
                    SwitchAction(this.fragment, this.plan, 22, buttonModel).let { reorder ->
                        if (this.fragment.bundle.isExternalBundle()) {
                            reorder.run()
                        } else {
                            PaymentController.checkExpiringNetworkSubscription(
                                TaskCallback(this.fragment, this.plan, reorder, buttonModel)
                            )
                        }
                    }
                }
            }
            else -> {
                val buttonModel = value as LegacyButtonModel
                // A trialing subscription gets the no-toggle dialog for plan instead of the toggle
                // screen. Otherwise the toggle screen opens for a result, created with the current
                // bundle.
                if (fragment.bundle.subscription.isTrialing()) {
                    DialogUtil.showNoPlanToggleDuringTrialDialog(plan)
                } else {
                    FragmentNavigator.showFragmentForResult(SettingsPlanToggleFragment.create(fragment.bundle))
                }
            }
        }
    }
}
