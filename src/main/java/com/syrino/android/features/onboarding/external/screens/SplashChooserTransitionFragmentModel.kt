package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/** Model of the screen between splash and chooser: its handler and the launch strategy it moves on. */
class SplashChooserTransitionFragmentModel(val handler: SubscriptionHandler) :
    BaseComposeFragmentModel<SplashChooserTransitionFragmentModel>() {
    /** The splash step of the launch flow, which this transition ends by moving on to the chooser. */
    val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SPLASH

    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    val strategyType: ExternalOnboardingStrategy
        get() = strategy.currentStrategyType
}
