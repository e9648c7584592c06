package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil

/**
 * Confirms moving a subscription to another plan of its bundle. The switch is a purchase of the
 * new plan through the server's buy endpoint, which decides whether it is allowed.
 */
class SettingsPlanSwitchConfirmFragment : BaseSettingsFragment<SettingsPlanSwitchConfirmFragment>()
{
    companion object
    {
        @JvmStatic
        fun create(bundle: BundleData, plan: PlanData) = SettingsPlanSwitchConfirmFragment().apply {
            arguments = Bundle().apply {
                putSerializable("bundle", bundle)
                putSerializable("plan", plan)
            }
        }
    }

    private val bundle: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    private val plan: PlanData by lazy { getArgumentSafe("plan", PlanData()) }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.switch_subscription)
        addSimpleSolidButton(R.string.switch_subscription, MNConsumer { button ->
            button.markBusy()
            PaymentController.buyBundle(this, bundle, plan.id, null,
                {
                    ToastUtil.showSuccess(R.string.subscription_toggled)
                    PaymentController.onBundleBuyOrCancel { FragmentNavigator.handleBackPressed() }
                },
                MNConsumer<CommandError> { error ->
                    button.markIdle()
                    DialogUtil.showError(error)
                })
        })
    }
}
