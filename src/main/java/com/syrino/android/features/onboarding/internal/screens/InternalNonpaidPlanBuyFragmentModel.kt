package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import onboarding.profile.ExternalAccountMultiHandler
import timber.log.Timber

/**
 * Model of the screen that joins a bundle from inside the app on a plan that costs nothing: the
 * purchase still goes through the payment controller, and a failure is handed to
 * ExternalAccountMultiHandler variant 2 (a 410 re-routes onboarding, any other error comes back
 * to handleBuyError).
 */
class InternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen
        get() = InternalOnboardingScreen.PAYMENT_CONFIRMATION

    fun executePurchaseAndContinue(fragment: MBFragment, onProcessingComplete: MNAction) {
        val bundle = InternalOnboarding.paymentInfo.bundle
        val plan = InternalOnboarding.paymentInfo.plan
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)
        PaymentController.buyBundle(
            fragment,
            bundle,
            plan.id,
            InternalOnboarding.paymentInfo.selectedWallet,
            onProcessingComplete,
            ExternalAccountMultiHandler(fragment, this, 2, onProcessingComplete)
        )
    }

    /** Shows the error and hands control back to the screen. */
    fun handleBuyError(error: CommandError, fragment: MBFragment, onProcessingComplete: MNAction) {
        ToastUtil.showError(error)
        onProcessingComplete.run()
    }
}
