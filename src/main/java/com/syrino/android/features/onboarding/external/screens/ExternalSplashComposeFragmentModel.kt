package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Model of the blank splash screen: once boot has finished without rerouting, onboarding moves on
 * from the splash (to the chooser in the launch flow).
 */
class ExternalSplashComposeFragmentModel(val handler: SubscriptionHandler) :
    BaseComposeFragmentModel<ExternalSplashComposeFragmentModel>() {

    val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SPLASH

    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    val strategyType: ExternalOnboardingStrategy
        get() = strategy.currentStrategyType

    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()
}
