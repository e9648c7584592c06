/*
 * Holds the state for the payment confirmation screen. The bundle and plan are read from
 * InternalOnboarding.paymentInfo on each access. Customer data is a mutable field that the
 * fragment reads when it builds the breakdown payload. The breakdown model is prebuilt with an
 * outline secondary button. executePurchaseAndContinue hands the bundle and plan id to
 * PaymentController.buyBundle, with separate success and failure callbacks that both receive
 * onProcessingComplete.
 */
package com.syrino.android.features.onboarding.internal.screens

import app.onboarding.callbacks.PurchaseCompletionAction
import com.syrino.android.R
import solmebex.DispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Defines the ViewModel for [InternalPaymentFragment]
 */
class InternalPaymentFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    /**
     * This is computed on every read from whatever the base footer returns. A null base footer
     * stays null. Otherwise back visibility follows strategy.canGoBack() and the next button is
     * always hidden, because this screen advances through the breakdown's confirm action.
     */
    override val footerModel: InternalOnboardingFooterModel?
        get() {
            return super.footerModel?.apply {
                backButtonVisible = strategy.canGoBack()
                nextButtonVisible = false
            }
        }

    /**
     * Starts as a default CustomerData, and the fragment reads it in onSetupComponents to build
     * the breakdown payload.
     */
    var customerData = CustomerData()
    /**
     * These are getters, not stored values: each read goes back to InternalOnboarding.paymentInfo,
     * so they reflect the selection current at the moment of the call.
     */
    val bundle: BundleData
        get() = InternalOnboarding.paymentInfo.bundle
    val plan: PlanData
        get() = InternalOnboarding.paymentInfo.plan

    /**
     * Created once with the view model and shared with the fragment's PriceBreakdownComposite. Its
     * secondary button is given an on-light outline style and the see_status label.
     */
    val priceBreakdownModel: PriceBreakdownModel = PriceBreakdownModel().apply {
        secondaryButtonModel = ButtonModel().apply {
            componentStyle = OnLightOutlineButtonStyle()
            buttonText = MNString.fromStringRes(R.string.see_status)
        }
    }

    override val screen: InternalOnboardingScreen
        get() = InternalOnboardingScreen.PAYMENT_CONFIRMATION

    override fun onFooterBackClicked() {
        super.onFooterBackClicked()
    }

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.apply {
            // The super title comes from fallbackBundleTitle in the base model, and the subtitle
            // is the payment string.
            superTitle = fallbackBundleTitle
            subTitle = MNString.fromStringRes(R.string.payment)
        }
    }

    // region Click Listeners
    fun onSecondaryButtonClicked() {
        // The fragment wires the composite's secondary button to a PaymentFragmentAction. This
        // handler only navigates back through the base goBack.
        goBack()
    }
    // endregion Click Listeners

    // region Callbacks
    /**
     * Processes the payment for the selected plan and bundle.
     *
     * @param paymentFragment       fragment from which the purchase is being made
     * @param onProcessingComplete  invoked once the purchase has been processed
     */
    fun executePurchaseAndContinue(
        paymentFragment: MBFragment,
        onProcessingComplete: MNAction
    ) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)

        // Once the reloaded user holds the bundle, onboarding goes on (PurchaseCompletionAction); a failure
        // runs onProcessingComplete and shows the server's error (DispatchConsumer's payment case).
        PaymentController.buyBundle(
            paymentFragment,
            bundle,
            plan.id,
            null,
            PurchaseCompletionAction(paymentFragment, this, onProcessingComplete, 0),
            DispatchConsumer(this, onProcessingComplete, -1)
        )
    }
    // endregion Callbacks
}
