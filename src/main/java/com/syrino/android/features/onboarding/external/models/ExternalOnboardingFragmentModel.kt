package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * The model of one external onboarding screen: which screen it is, its header and footer, the
 * network it is themed from (the intermediate one by default) and the strategy that moves on.
 */
interface ExternalOnboardingFragmentModel {
    val screen: ExternalOnboardingScreen
    val headerModel: ExternalOnboardingHeaderModel?
    val footerModel: ExternalOnboardingFooterModel?
    val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?

    val contextualNetwork: Network
        get() = Network.intermediate(true)

    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    val primeStrategyType: ExternalOnboardingStrategy
        get() = ExternalOnboarding.navigator.currentPrimeStrategyType

    val canUseCurrentUser: Boolean
        get() = AppSession.hasCurrentUser

    fun beginStrategy(
        strategy: ExternalOnboardingStrategy,
        startingScreen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false,
    ) = ExternalOnboarding.navigator.beginStrategy(strategy, startingScreen, popCurrent, deDup)

    fun beginBypassStrategy(
        strategy: ExternalOnboardingStrategy,
        bypassToScreen: ExternalOnboardingScreen,
        bypassToStrategy: ExternalOnboardingStrategy = ExternalOnboarding.navigator.currentStrategyType,
        bypassFinishedCallback: MNAction? = null,
    ) = ExternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy, bypassFinishedCallback)

    /** Runs [strategy] as a bypass with no return screen; [callback] decides where to go once it finishes. */
    fun beginBypassStrategyWithCallback(strategy: ExternalOnboardingStrategy, callback: MNAction) =
        beginBypassStrategy(strategy, ExternalOnboardingScreen.NONE, bypassFinishedCallback = callback)

    fun goForward() = strategy.goForward()

    fun goBack() = strategy.goBack()
}
