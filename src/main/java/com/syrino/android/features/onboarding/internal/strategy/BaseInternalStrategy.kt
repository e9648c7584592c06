package com.syrino.android.features.onboarding.internal.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen.*
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragment
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingDebugFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One flow of internal onboarding: walks the screens of its strategy type in order and publishes
 * each move as a ScreenState that the container fragment shows. Past its last screen it hands
 * back to the navigator (a bypass returns to its target, others pop themselves). It also builds
 * each screen's fragment and model.
 */
open class BaseInternalStrategy(val currentStrategyType: InternalOnboardingStrategy) {
    data class ScreenState(val screen: InternalOnboardingScreen, val transition: ScreenTransition)

    var bypassReturnTargetScreen: InternalOnboardingScreen = InternalOnboardingScreen.NONE
    var bypassReturnTargetStrategy: InternalOnboardingStrategy = InternalOnboardingStrategy.NONE
    var bypassFinishedHandler: MNAction? = null

    protected open val screens: List<InternalOnboardingScreen> = currentStrategyType.screens.toList()
    private val screenStack: MutableList<InternalOnboardingScreen> = mutableListOf()
    private val screenState = MutableStateFlow(ScreenState(InternalOnboardingScreen.NONE, ScreenTransition.FORWARD))

    val currentScreen: StateFlow<ScreenState>
        get() = screenState

    val currentScreenType: InternalOnboardingScreen
        get() = screenStack.lastOrNull() ?: InternalOnboardingScreen.NONE

    fun hasScreenTypeInStack(screen: InternalOnboardingScreen): Boolean = screen in screenStack

    fun canGoBack(): Boolean = screenStack.size > 1

    @JvmOverloads
    open fun begin(from: InternalOnboardingScreen = InternalOnboardingScreen.NONE) {
        screenStack.clear()
        // Starts at the given screen when this flow has it, otherwise at the first screen.
        showScreenAt(screens.indexOf(from).coerceAtLeast(0), ScreenTransition.FORWARD)
    }

    open fun resume() {
        screenStack.removeLastOrNull()?.let { showScreen(it, ScreenTransition.BACKWARD) } ?: begin()
    }

    open fun goForward() = showScreenAt(screens.indexOf(currentScreenType) + 1, ScreenTransition.FORWARD)

    open fun goBack() {
        if (canGoBack()) {
            screenStack.removeAt(screenStack.lastIndex)
            screenState.value = ScreenState(currentScreenType, ScreenTransition.BACKWARD)
        } else {
            InternalOnboarding.navigator.popCurrentStrategy()
        }
    }

    fun clearNavigationHistory() {
        val current = screenStack.lastOrNull() ?: return
        screenStack.clear()
        screenStack.add(current)
    }

    private fun showScreenAt(index: Int, transition: ScreenTransition) {
        screens.getOrNull(index)?.let { showScreen(it, transition) } ?: finish()
    }

    private fun showScreen(screen: InternalOnboardingScreen, transition: ScreenTransition) {
        screenStack.add(screen)
        screenState.value = ScreenState(screen, transition)
    }

    protected open fun finish() {
        val navigator = InternalOnboarding.navigator
        bypassFinishedHandler?.run()
        when {
            bypassReturnTargetStrategy != InternalOnboardingStrategy.NONE ->
                navigator.beginStrategy(bypassReturnTargetStrategy, bypassReturnTargetScreen, popCurrent = true)
            bypassFinishedHandler == null -> navigator.popCurrentStrategy()
        }
    }

    fun createInstance(screen: InternalOnboardingScreen): MBFragment = when (screen) {
        PLAN_SELECTION -> InternalPlanSelectionFragment()
        // A nonpaid bundle is joined by its own screen (InternalNonpaidPlanBuyFragmentModel's screen is this one).
        PAYMENT_CONFIRMATION -> if (InternalOnboarding.paymentInfo.bundle.isNonpaid()) InternalNonpaidPlanBuyFragment() else InternalPaymentFragment()
        WALLET_CONFIRMATION -> InternalWalletConfirmationFragment()
        MEMBERSHIP_STATUS -> if (currentStrategyType == InternalOnboardingStrategy.CANCEL_PROGRESS) InternalCancelProgressFragment() else InternalMembershipStatusFragment()
        else -> throw IllegalArgumentException("No internal onboarding fragment for $screen")
    }

    fun createViewModel(handler: SubscriptionHandler, screen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel = when (screen) {
        DEBUG -> InternalOnboardingDebugFragmentModel(handler)
        PLAN_SELECTION -> InternalPlanSelectionFragmentModel(handler)
        PAYMENT_CONFIRMATION -> if (InternalOnboarding.paymentInfo.bundle.isNonpaid()) InternalNonpaidPlanBuyFragmentModel(handler) else InternalPaymentFragmentModel(handler)
        MEMBERSHIP_STATUS -> if (currentStrategyType == InternalOnboardingStrategy.CANCEL_PROGRESS) InternalCancelProgressFragmentModel(handler) else InternalMembershipStatusFragmentModel(handler)
        else -> throw IllegalArgumentException("No internal onboarding model for $screen")
    }
}
