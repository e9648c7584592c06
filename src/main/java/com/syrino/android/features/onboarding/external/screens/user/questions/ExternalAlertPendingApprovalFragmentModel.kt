package com.syrino.android.features.onboarding.external.screens.user.questions

import app.onboarding.OnboardingActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Tells the member that a host still has to approve the request: continue moves on
 * (OnboardingActionConsumer kind 0), the signed-in-as line opens account management (kind 1).
 */
open class ExternalAlertPendingApprovalFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_PENDING_APPROVAL

    /** None: the section title names the state, so it shows once. */
    override val title: MNString
        get() = MNString.EMPTY

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.approval_pending)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.gates_status_pending_approval)

    override val primaryCallToActionModel: ExternalCallToActionModel? = OnboardingActionConsumer(this, 0).let { onContinue ->
        ExternalCallToActionModel(MNString.fromStringRes(R.string.continue_text), listener = MNConsumer { onContinue.accept(it) })
    }

    override val secondaryCallToActionModel: ExternalCallToActionModel? = null

    val signedInAsModel: ExternalSignedInAsModel = ExternalSignedInAsModel().apply {
        setOnClickHandler(OnboardingActionConsumer(this@ExternalAlertPendingApprovalFragmentModel, 1))
    }
}
