package com.syrino.android.features.onboarding.external.screens

import android.view.Gravity
import app.runnables.ImpressionRecordTask
import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent

/** Shown once a plan is bought; the spinner turns into a check mark shortly after (ImpressionRecordTask kind 23). */
class ExternalPaymentSuccessFragment : BaseExternalOnboardingComponentFragment<ExternalPaymentSuccessFragmentModel>() {
    lateinit var spinnerComponent: NorviNorComponent

    override fun onSetupViewModel() = ExternalPaymentSuccessFragmentModel(this)

    override fun canBodyScroll(): Boolean = false

    override fun onResume() {
        super.onResume()
        runWithDelay(ImpressionRecordTask(this, 23), 2000L)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()
        addBodyComponent(TextComponent(viewModel.titleViewModel).apply { setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) })
        spinnerComponent = NorviNorComponent(viewModel.spinnerViewModel).apply {
            withTopMarginRes(R.dimen.pixel_75dp)
        }.also { addBodyComponent(it) }
    }
}
