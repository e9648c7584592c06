package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

/**
 * Joins the selected bundle on a plan that costs nothing: a spinner shows while the purchase runs,
 * turns into a check mark once it is processed (DispatchAction 10), and then the membership status
 * is diagnosed (DispatchAction 11).
 */
class ExternalNonpaidPlanBuyFragment : BaseExternalOnboardingComponentFragment<ExternalNonpaidPlanBuyFragmentModel>() {

    lateinit var spinnerComponent: NorviNorComponent
    private var purchaseStarted = false

    override fun onSetupViewModel() = ExternalNonpaidPlanBuyFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()
        spinnerComponent = NorviNorComponent(NorviNorModel().spin())
        addBodyComponent(spinnerComponent)
    }

    override fun onResume() {
        super.onResume()
        // The purchase is sent once per screen, not again on every resume.
        if (purchaseStarted) return
        purchaseStarted = true
        viewModel.executePurchaseAndContinue(this, MNAction {
            DispatchAction(this, 10).run()
            runWithDelay(NorviNorModel.ANIM_DURATION_LONG) { DispatchAction(viewModel, 11).run() }
        })
    }

    override fun canBodyScroll() = false
}
