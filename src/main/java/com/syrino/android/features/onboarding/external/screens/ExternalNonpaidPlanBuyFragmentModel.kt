package com.syrino.android.features.onboarding.external.screens

import app.callbacks4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Model of the screen that joins a bundle on a plan that costs nothing: the purchase still goes
 * through the payment controller, and a failure is handed to CallbackDispatcher case 25 (a 410
 * re-routes onboarding, any other error comes back to onBundleBuyFailure).
 */
class ExternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PAYMENT_CONFIRMATION

    fun executePurchaseAndContinue(fragment: MBFragment, onProcessingComplete: MNAction) {
        val bundle = ExternalOnboarding.userCredentials.bundle
        val plan = ExternalOnboarding.userCredentials.plan
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)
        PaymentController.buyBundle(
            fragment,
            bundle,
            plan.id,
            ExternalOnboarding.userCredentials.selectedWallet,
            onProcessingComplete,
            CallbackDispatcher<CommandError>(fragment, this, 25, onProcessingComplete)
        )
    }

    /** Shows the error and hands control back to the screen. */
    fun onBundleBuyFailure(error: CommandError, fragment: MBFragment, onProcessingComplete: MNAction) {
        ToastUtil.showError(error)
        onProcessingComplete.run()
    }
}
