package com.syrino.android.features.onboarding.internal.screens.user.questions

import app.onboarding.internal.InternalOnboardingClickHandler
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Tells the member that a host still has to approve the request to join the bundle: continue moves
 * on, cancel aborts internal onboarding (InternalOnboardingClickHandler kinds 0 and 1).
 */
open class InternalAlertPendingApprovalFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen
        get() = InternalOnboardingScreen.MEMBERSHIP_STATUS

    val sectionTitle: MNString = MNString.fromStringRes(R.string.approval_pending)
    val sectionDescription: MNString = MNString.fromStringRes(R.string.gates_status_pending_approval)

    val primaryButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.continue_text)).apply {
        onClickHandler = InternalOnboardingClickHandler(this@InternalAlertPendingApprovalFragmentModel, 0)
    }

    val secondaryButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.cancel)).apply {
        onClickHandler = InternalOnboardingClickHandler(this@InternalAlertPendingApprovalFragmentModel, 1)
    }
}
