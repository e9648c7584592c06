package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

/**
 * The screen of the cancel-progress flow (InternalOnboardingStrategy.CANCEL_PROGRESS): its model's button drops the
 * progress made joining the bundle (DispatchConsumer 26).
 */
class InternalCancelProgressFragment : BaseInternalOnboardingFragment<InternalCancelProgressFragmentModel>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(ButtonComponent(viewModel.confirmButtonModel).withHorizontalMarginsRes(R.dimen.pixel_15dp))
    }

    override fun onSetupViewModel() =
        strategy.createViewModel(this, InternalOnboardingScreen.MEMBERSHIP_STATUS) as InternalCancelProgressFragmentModel
}
