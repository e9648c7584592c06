/*
 * Builds the payment confirmation screen of the internal onboarding flow. On setup it adds a
 * spacer and a price breakdown composite that is bound to the view model's breakdown model. A
 * PriceBreakdownDriver feeds that composite a payload made from the view model's bundle, plan and
 * customer data. The driver's confirm and toggle events and the composite's secondary button are
 * routed to callback objects that hold this fragment. Each resume sets canNavigate to false.
 */
package com.syrino.android.features.onboarding.internal.screens

import app.onboarding.callbacks.PaymentFragmentAction
import app.onboarding.callbacks.PlanSelectionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.DividerComponent

/**
 * Allows the user to confirm payment information and complete the onboarding process.
 */
class InternalPaymentFragment
    : BaseInternalOnboardingFragment<InternalPaymentFragmentModel>() {

    // region Components
    lateinit var priceBreakdown : PriceBreakdownComposite
    lateinit var priceBreakdownDriver : PriceBreakdownDriver
    // endregion Components

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only at first setup, so returning to this screen also
        // leaves canNavigate false.
        canNavigate = false
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The composite shares the view model's PriceBreakdownModel, so the outline secondary
        // button prepared there is the one that gets this click handler.
        priceBreakdown = PriceBreakdownComposite(viewModel.priceBreakdownModel).apply {
            model.onSecondaryButtonClicked = PaymentFragmentAction(this@InternalPaymentFragment, 0)
        }

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_32dp))

        // The payload is built once here, so it uses the customer data the view model holds at
        // setup time.
        val priceBreakdownData = PriceBreakdownPayload.create(
            viewModel.bundle,
            viewModel.plan,
            viewModel.customerData
        )

        priceBreakdownDriver = PriceBreakdownDriver(
            priceBreakdown,
            priceBreakdownData,
            true,
            ContrastStyle.LIGHT
        ).apply {
            val onConfirm = PlanSelectionConsumer(this@InternalPaymentFragment, 0)
            val onToggle = PlanSelectionConsumer(this@InternalPaymentFragment, 1)
            // Both listeners wrap PlanSelectionConsumer instances that differ only in their second
            // argument: 0 for confirm and 1 for toggle.
            onConfirmClickListener = MNConsumer { onConfirm.accept(it) }
            onToggleListener = MNConsumer { onToggle.accept(it) }
        }

        // The margins are set before the composite is added and rendered below.
        priceBreakdown.withTopMarginRes(R.dimen.pixel_4dp)
        priceBreakdown.withBottomMarginRes(R.dimen.pixel_24dp)

        AppUtil.hideKeyboard()

        addBodyComponent(priceBreakdown)
        priceBreakdown.renderAndPopulate()
    }

    override fun onSetupViewModel() = InternalPaymentFragmentModel(this)
}
