/*
 * Runs one of two purchase steps, picked by kind. Kind 0 passes
 * PaymentController.onBundleBuyOrCancel a new instance with kind 1. Kind 1 rebuilds the plan
 * fragment's components, closes the loading dialog and shows a subscription-active toast.
 */
package app.settings

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

class SettingsPurchaseAction(
    val fragment: MBFragment,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                // The kind 1 instance keeps this fragment, which must be a SettingsPlanFragment,
                // or its cast throws.
                PaymentController.onBundleBuyOrCancel(
                    SettingsPurchaseAction(
                        fragment,
                        1
                    )
                )
            }
            else -> {
                (fragment as SettingsPlanFragment).onSetupComponents()
                LoadingDialog.close()
                ToastUtil.showDefault(R.string.subscription_now_active)
            }
        }
    }
}
