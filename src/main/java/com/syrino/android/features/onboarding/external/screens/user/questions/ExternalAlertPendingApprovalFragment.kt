package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** The alert that a member's request to join, answers sent, waits for a host's approval. */
class ExternalAlertPendingApprovalFragment : BaseExternalAlertFragment() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.ALERT_PENDING_APPROVAL) as ExternalAlertPendingApprovalFragmentModel
}
