package com.syrino.android.features.onboarding.external.models

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.payments.PlanAboutLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import solmebex.DispatchConsumer
import timber.log.Timber
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * The stack of external onboarding strategies (signed-out flows: launch, sign in, sign up, network
 * creation...). The newest strategy is published through currentStrategyFlow, which the container
 * fragment follows; popping the last one exits onboarding.
 */
class ExternalOnboardingNavigator {
    private val strategyStack: MutableList<BaseExternalStrategy> = mutableListOf()
    private val strategyStateFlow = MutableStateFlow(BaseExternalStrategy(ExternalOnboardingStrategy.NONE))

    val currentStrategyFlow: MutableStateFlow<BaseExternalStrategy>
        get() = strategyStateFlow

    val currentStrategy: BaseExternalStrategy
        get() = strategyStateFlow.value

    val currentStrategyType: ExternalOnboardingStrategy
        get() = currentStrategy.currentStrategyType

    fun hasStrategy(): Boolean = strategyStack.isNotEmpty()

    val currentPrimeStrategyType: ExternalOnboardingStrategy
        get() = strategyStack.findLast { it.currentStrategyType.isPrimeStrategy }?.currentStrategyType
            ?: ExternalOnboardingStrategy.NONE

    /** The prime strategy before the newest one, or NONE with fewer than two. */
    val previousPrimeStrategyType: ExternalOnboardingStrategy
        get() = strategyStack.filter { it.currentStrategyType.isPrimeStrategy }
            .dropLast(1).lastOrNull()?.currentStrategyType
            ?: ExternalOnboardingStrategy.NONE

    private fun showContainer(clearBackstack: Boolean) {
        Timber.d("Launching External Onboarding Fragment Container...")
        FragmentNavigator.showFragment(
            fragment = ExternalOnboardingContainerFragment(),
            animated = true,
            clearBackstack = clearBackstack,
            reset = true,
            onComplete = { }
        )
    }

    /** The stack and the flow are updated before begin, so the new strategy is current while it starts. */
    @JvmOverloads
    fun beginStrategy(
        strategy: ExternalOnboardingStrategy,
        from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false,
    ) {
        Timber.d("Beginning New Strategy: $strategy...")
        val instance = strategy.createStrategyInstance()
        if (popCurrent) strategyStack.removeLastOrNull()
        strategyStack.add(instance)
        strategyStateFlow.value = instance
        instance.begin(from)
        // With deDup, a strategy three from the top of the same type that already holds the
        // current screen is dropped.
        val previous = strategyStack.getOrNull(strategyStack.lastIndex - 2)
        if (deDup && previous != null && previous.currentStrategyType == currentStrategyType &&
            previous.hasScreenTypeInStack(currentStrategy.currentScreenType)) {
            strategyStack.removeAt(strategyStack.lastIndex - 2)
        }
    }

    /**
     * Starts a strategy that, past its last screen, goes on to bypassToStrategy at bypassToScreen
     * (by default back to the current strategy) instead of popping, running the handler first.
     */
    @JvmOverloads
    fun beginBypassStrategy(
        strategy: ExternalOnboardingStrategy,
        bypassToScreen: ExternalOnboardingScreen,
        bypassToStrategy: ExternalOnboardingStrategy = currentStrategyType,
        bypassFinishedCallback: MNAction? = null,
    ) {
        Timber.d("Beginning New Bypass Strategy: $strategy...")
        // Begun from the registration form shown over the container (sign-in's "create an account"), the flow
        // needs the container back on screen to show its screens.
        if (MBApplication.isMainActivityInitialized) MBApplication.getMainActivity().supportFragmentManager
            .run { if (fragments.lastOrNull() is ExternalSignUpFragment) popBackStack() }
        val instance = strategy.createStrategyInstance().apply {
            bypassReturnTargetScreen = bypassToScreen
            bypassReturnTargetStrategy = bypassToStrategy
            bypassFinishedHandler = bypassFinishedCallback
        }
        strategyStack.add(instance)
        strategyStateFlow.value = instance
        instance.begin()
    }

    /** Boot: a fresh container and stack, starting at the splash screen. */
    fun beginLaunch() {
        clearStrategyStack()
        showContainer(clearBackstack = true)
        beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
    }

    /** Back to the start after sign-out or a lost session. */
    fun beginRelaunch() = beginLaunch()

    fun beginNetworkSignIn() {
        showContainer(clearBackstack = false)
        beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
    }

    fun beginNetworkCreate() {
        showContainer(clearBackstack = false)
        beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
    }

    fun beginCompletion() {
        showContainer(clearBackstack = true)
        beginStrategy(ExternalOnboardingStrategy.COMPLETION)
    }

    fun beginMembershipStatus() {
        showContainer(clearBackstack = true)
        beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
    }

    /**
     * Stores the chosen bundle and plan; a strategy already on its plan selection moves on,
     * otherwise the paid tail starts after plan selection (at the wallet's choice for a token-gated plan).
     */
    fun beginOrContinuePlanSelection(bundle: BundleData, plan: PlanData, onSuccess: MNAction, onFailure: MNConsumer<CommandError>) {
        ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(bundle, plan)
        if (currentStrategy.currentScreenType == ExternalOnboardingScreen.PLAN_SELECTION) {
            currentStrategy.goForward()
        } else {
            beginStrategy(ExternalOnboardingStrategy.PAID_TAIL, if (plan.isTokenGated) ExternalOnboardingScreen.WALLET_CONFIRMATION else ExternalOnboardingScreen.PAYMENT_CONFIRMATION)
        }
        LoadingDialog.close() // the bundle card's, shown while the full bundle loaded
        onSuccess.run()
    }

    /** Shows a bundle's plans; DispatchConsumer case 11 handles the result when it closes. */
    @JvmOverloads
    fun launchPlanAbout(onClosed: MNConsumer<in Boolean>, bundle: BundleData, bundleInviteToken: String? = null) {
        val resultHandler = DispatchConsumer(this, onClosed, 11)
        PlanAboutLauncher.forBundle(bundle)
            .withBundleInviteToken(bundleInviteToken)
            .withDismissHandler(MNConsumer<Intent> { resultHandler.accept(it) })
            .go()
    }

    /** After the pop the new top resumes; with none left, onboarding exits (backward when going back out of it). */
    @JvmOverloads
    fun popCurrentStrategy(exitTransition: ScreenTransition = ScreenTransition.FORWARD) {
        strategyStack.removeLastOrNull()
        strategyStack.lastOrNull()?.let {
            strategyStateFlow.value = it
            it.resume()
        } ?: currentStrategy.exit(exitTransition)
    }

    /**
     * As InternalOnboardingNavigator's: a marker goes directly below the newest strategy, so that going back to it
     * leaves the flows before it; here for the signed-in member's membership status (the screen their sign-in shows).
     */
    fun markPointOfNoReturn() {
        if (strategyStack.isEmpty()) return
        strategyStack.add(strategyStack.lastIndex, ExternalOnboardingStrategy.MEMBERSHIP_STATUS.createStrategyInstance())
    }

    /** Drops the newest strategy without showing the one below it. */
    fun popCurrentStrategySilent() {
        strategyStack.removeLastOrNull()
    }

    /**
     * Makes [strategy] the current flow, at [screen], which the caller shows itself: no screen is published,
     * so the form's moves (forward, back) act on this flow.
     */
    @JvmOverloads
    fun pushStrategySilent(strategy: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE) {
        val instance = strategy.createStrategyInstance()
        if (screen != ExternalOnboardingScreen.NONE) instance.markShown(screen)
        strategyStack.add(instance)
        strategyStateFlow.value = instance
    }

    fun clearStrategyStack() {
        Timber.d("Cleaning up the Strategy stack")
        strategyStack.clear()
    }
}
