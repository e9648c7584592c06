/*
 * Builds a screen whose body shows a spinner, a steps composite and problem text, and whose footer
 * holds two buttons and a cancel-progress control, each bound to a model from the view model. The
 * view model comes from the strategy for MEMBERSHIP_STATUS. Resuming refreshes the status and
 * starts invite-request monitoring, and stopping ends it.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusComposite
import com.syrino.android.ui.components.TextComponent

class InternalMembershipStatusFragment : BaseInternalOnboardingFragment<InternalMembershipStatusFragmentModel>() {
    /**
     * Status is refreshed on every resume, so returning to the screen shows changes made while it
     * was away.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshStatus()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(InternalMembershipStatusComposite(viewModel.stepsModel))
        addBodyComponent(TextComponent(viewModel.problemDescriptionModel))
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(ButtonComponent(viewModel.primaryCallToActionModel).withHorizontalMarginsRes(R.dimen.pixel_15dp))
        addFooterComponent(ButtonComponent(viewModel.secondaryCallToActionModel).withHorizontalMarginsRes(R.dimen.pixel_15dp).withVerticalMarginRes(R.dimen.pixel_15dp))
        addFooterComponent(CancelProgressComponent(viewModel.cancelProgressModel).withVerticalMarginRes(R.dimen.pixel_15dp))
    }

    /**
     * Monitoring ends in onStop rather than onPause, so it keeps running while the fragment is
     * paused but still visible.
     */
    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    /**
     * The cast throws ClassCastException if the strategy returns another model type for this
     * screen.
     */
    override fun onSetupViewModel(): InternalMembershipStatusFragmentModel {
        return strategy.createViewModel(this, InternalOnboardingScreen.MEMBERSHIP_STATUS) as InternalMembershipStatusFragmentModel
    }
}
