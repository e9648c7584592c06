package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.navigation.ScreenTransition.BACKWARD
import com.syrino.android.app.navigation.ScreenTransition.FORWARD
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy.ScreenState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The strategy stack's screen order, back navigation and prime flow, without booting the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExternalOnboardingNavigatorTest {
    private val navigator = ExternalOnboarding.navigator
    private fun shown() = navigator.currentStrategy.currentScreen.value

    @Test
    fun strategiesWalkTheirScreensAndBackOutInOrder() {
        navigator.clearStrategyStack()
        navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
        assertEquals(ScreenState(SPLASH, FORWARD), shown())
        navigator.currentStrategy.goForward()
        assertEquals(ScreenState(CHOOSER, FORWARD), shown())

        // A helper flow over a prime one: the prime flow stays the sign-in; back from its first screen it gives way.
        navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
        navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
        assertEquals(ExternalOnboardingStrategy.SIGN_IN, navigator.currentPrimeStrategyType)
        navigator.currentStrategy.goBack()
        assertEquals(ExternalOnboardingStrategy.SIGN_IN, navigator.currentStrategyType)
        assertEquals(ScreenState(SIGN_IN, BACKWARD), shown())

        // Back from a flow's first screen pops it: the launch flow shows its chooser again, then its splash.
        navigator.currentStrategy.goBack()
        assertEquals(ScreenState(CHOOSER, BACKWARD), shown())
        navigator.currentStrategy.goBack()
        assertEquals(ScreenState(SPLASH, BACKWARD), shown())
        // Back from the last flow's first screen leaves onboarding backwards (not into the app); the search starts the launch flow midway.
        navigator.currentStrategy.goBack()
        assertEquals(ScreenState(EXIT, BACKWARD), shown())
        ExternalOnboarding.launchSearchNetworkScreen()
        assertEquals(ScreenState(NETWORK_SEARCH, FORWARD), shown())
    }

    @Test
    fun bypassFlowReturnsToItsTargetInsteadOfPopping() {
        navigator.clearStrategyStack()
        navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
        navigator.beginBypassStrategy(ExternalOnboardingStrategy.PAID_TAIL, PAYMENT_SUCCESS, ExternalOnboardingStrategy.COMPLETION)
        assertEquals(ScreenState(PLAN_SELECTION, FORWARD), shown())
        repeat(3) { navigator.currentStrategy.goForward() }
        assertEquals(ExternalOnboardingStrategy.COMPLETION, navigator.currentStrategyType)
        // COMPLETION has no PAYMENT_SUCCESS, so it starts at its first screen, in place of the bypass.
        assertEquals(ScreenState(RAISE_CURTAIN, FORWARD), shown())
        navigator.popCurrentStrategy()
        assertEquals(ScreenState(SIGN_UP, BACKWARD), shown())
    }
}
