/*
 * Supplies the view model for the DEBUG screen of the internal onboarding flow, which only adds a
 * fixed placeholder subtitle to the header.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Defines the ViewModel for the internal onboarding debug screen
 */
class InternalOnboardingDebugFragmentModel(handler : SubscriptionHandler)
    : BaseInternalOnboardingFragmentModel(handler) {

    override val screen : InternalOnboardingScreen = InternalOnboardingScreen.DEBUG

    override fun onSetupHeaderModel(model : InternalOnboardingHeaderModel) {
        // The base setup runs first, so the subtitle written below replaces any subtitle the base
        // may have set.
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromString("Lorem ipsum")
    }
}
