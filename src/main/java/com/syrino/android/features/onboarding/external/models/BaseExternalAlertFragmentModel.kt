package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Model of an alert-like onboarding screen: a title, a section title and description, and up to
 * two calls to action (or one plain primary button).
 */
abstract class BaseExternalAlertFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    abstract val title: MNString
    abstract val sectionTitle: MNString
    abstract val sectionDescription: MNString
    open val primaryButtonModel: ButtonModel? = null
    abstract val primaryCallToActionModel: ExternalCallToActionModel?
    abstract val secondaryCallToActionModel: ExternalCallToActionModel?

    /** An alert moves on through its own buttons: its footer shows no Next, unless a prompt that asks for input shows it. */
    override fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        super.onSetupFooterModel(model)
        model.nextButtonVisible = false
    }
}
