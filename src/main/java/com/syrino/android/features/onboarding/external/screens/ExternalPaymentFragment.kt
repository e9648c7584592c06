package com.syrino.android.features.onboarding.external.screens

import app.deferred.ExternalPlanPurchaseConsumer
import app.deferred.PaymentOptionsAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.DividerComponent

/**
 * Confirms the chosen plan's price and buys it (ExternalPlanPurchaseConsumer case 0); changing the
 * plan in the breakdown stores it (case 1), and its secondary button offers more buying options.
 */
class ExternalPaymentFragment : BaseExternalOnboardingComponentFragment<ExternalPaymentFragmentModel>() {

    var priceBreakdownDriver: PriceBreakdownDriver? = null

    override fun onSetupViewModel() = ExternalPaymentFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()

        val priceBreakdown = PriceBreakdownComposite(PriceBreakdownModel()).apply {
            model.onSecondaryButtonClicked = PaymentOptionsAction(this@ExternalPaymentFragment, 0)
        }
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_32dp))

        val onConfirm = ExternalPlanPurchaseConsumer(this, 0)
        val onToggle = ExternalPlanPurchaseConsumer(this, 1)
        priceBreakdownDriver = PriceBreakdownDriver(
            priceBreakdown,
            PriceBreakdownPayload.create(viewModel.bundle, viewModel.plan, CustomerData()),
            true,
            ContrastStyle.LIGHT
        ).apply {
            onConfirmClickListener = MNConsumer { onConfirm.accept(it) }
            onToggleListener = MNConsumer { onToggle.accept(it) }
        }

        AppUtil.hideKeyboard()
        addBodyComponent(priceBreakdown)
        priceBreakdown.renderAndPopulate()
    }
}
