package com.syrino.android.features.onboarding.internal.screens

import app.actions.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment

/**
 * Joins the selected bundle on a plan that costs nothing: a spinner shows while the purchase runs,
 * turns into a check mark once it is processed (DispatchAction 23), and then the membership status
 * is diagnosed (DispatchAction 24).
 */
class InternalNonpaidPlanBuyFragment : BaseInternalOnboardingFragment<InternalNonpaidPlanBuyFragmentModel>() {

    lateinit var spinnerComponent: NorviNorComponent
    private var purchaseStarted = false

    override fun onSetupViewModel() = InternalNonpaidPlanBuyFragmentModel(this)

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
            DispatchAction(this, 23).run()
            runWithDelay(NorviNorModel.ANIM_DURATION_LONG) { DispatchAction(viewModel, 24).run() }
        })
    }

    override fun canBodyScroll() = false
}
