package com.syrino.android.features.onboarding.external.screens

import app.deferred.BundlePurchaseAction
import app.deferred.PurchaseResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Model of the payment confirmation of external onboarding: buys the chosen bundle and plan through
 * the payment controller. Success moves on (BundlePurchaseAction); failure shows the error, or after
 * a 410 re-routes to membership status (PurchaseResultConsumer).
 */
class ExternalPaymentFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PAYMENT_CONFIRMATION

    val bundle: BundleData
        get() = ExternalOnboarding.userCredentials.bundle

    val plan: PlanData
        get() = ExternalOnboarding.userCredentials.plan

    fun executePurchaseAndContinue(paymentFragment: MBFragment, onProcessingComplete: MNAction) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)
        paymentFragment.canNavigate = false
        PaymentController.buyBundle(
            paymentFragment,
            bundle,
            plan.id,
            ExternalOnboarding.userCredentials.selectedWallet,
            BundlePurchaseAction(paymentFragment, this, onProcessingComplete, 0),
            PurchaseResultConsumer(paymentFragment, onProcessingComplete, this)
        )
    }

    /** Back to choosing among the bundle's plans. */
    fun beginMoreBuyingOptions() = beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
}
