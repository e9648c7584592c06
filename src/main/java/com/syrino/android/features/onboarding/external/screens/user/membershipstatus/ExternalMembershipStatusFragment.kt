package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusComposite
import com.syrino.android.ui.components.TextComponent

/**
 * Onboarding screen showing the user's membership status, laid out like the internal one; its
 * components render state held in ExternalMembershipStatusFragmentModel.
 */
class ExternalMembershipStatusFragment : BaseExternalOnboardingComponentFragment<ExternalMembershipStatusFragmentModel>() {
    override fun onResume() {
        super.onResume()
        viewModel.refreshStatus()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(ExternalSignedInAsComponent(viewModel.signedInAsModel))
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(ExternalMembershipStatusComposite(viewModel.stepsModel))
        addBodyComponent(TextComponent(viewModel.problemDescriptionModel))
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(ButtonComponent(viewModel.primaryCallToActionModel).withHorizontalMarginsRes(R.dimen.pixel_15dp))
        addFooterComponent(ButtonComponent(viewModel.secondaryCallToActionModel).withHorizontalMarginsRes(R.dimen.pixel_15dp).withVerticalMarginRes(R.dimen.pixel_15dp))
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel(): ExternalMembershipStatusFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.MEMBERSHIP_STATUS) as ExternalMembershipStatusFragmentModel
}
