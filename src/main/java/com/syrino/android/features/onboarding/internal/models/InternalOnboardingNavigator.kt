/*
 * Keeps a stack of onboarding strategies and publishes the active one through a state flow so
 * observers see each switch. Entry points such as beginLaunch, beginResume and beginCompletion
 * show the container fragment, then push a strategy. beginStrategy and the bypass variants create
 * an instance, push it and call begin, while popCurrentStrategy drops the top and resumes the one
 * beneath it, or starts an abort strategy once none is left. The stack and the flow are separate
 * state: clearing or silently popping the stack leaves the flow unchanged, and the abort strategy
 * is published without being pushed. Queries on prime and previous strategies read the stack from
 * its last element, the top.
 */
package com.syrino.android.features.onboarding.internal.models

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.features.onboarding.internal.strategy.InternalNoOpStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalAbortStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalPointOfNoReturnStrategy
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

@StabilityInferred(parameters = 0)
class InternalOnboardingNavigator {
    companion object {
        /**
         * Distance from the top used by previousStrategy: with 2, takeLast yields the entry below
         * the top and the top itself, and first() picks the one below.
         */
        const val previousStrategyDepth: Int = 2

        /**
         * Builds a fresh container fragment on every call and shows it with reset set and an empty
         * completion callback; clearBackstack decides whether earlier fragments stay reachable.
         */
        private fun showContainer(clearBackstack: Boolean, animated: Boolean) {
            Timber.d("Launching Internal Onboarding Fragment Container, shell for all Internal Onboarding screens...")
            FragmentNavigator.showFragment(
                fragment = InternalOnboardingContainerFragment(),
                animated = animated,
                clearBackstack = clearBackstack,
                reset = true,
                onComplete = { }
            )
        }
    }

    /**
     * Strategies in push order, with the last element as the top; its top can differ from the
     * flow's value because clearing or silent popping does not republish.
     */
    private val strategyStack: MutableList<BaseInternalStrategy> = mutableListOf()
    /**
     * Starts with a no-op strategy so currentStrategy and currentStrategyType can be read before
     * any begin call.
     */
    private val strategyStateFlow = MutableStateFlow<BaseInternalStrategy>(InternalNoOpStrategy())

    /**
     * Hands out the mutable flow itself, so holders can collect it and also assign it.
     */
    val currentStrategyFlow: MutableStateFlow<BaseInternalStrategy>
        get() = strategyStateFlow

    val currentStrategy: BaseInternalStrategy
        get() = strategyStateFlow.value

    val currentStrategyType: InternalOnboardingStrategy
        get() = InternalOnboardingStrategy.getEnumeratedType(currentStrategy)

    /**
     * The JVM name gives Java callers hasStrategy() instead of getHasStrategy().
     */
    @get:JvmName("hasStrategy")
    val hasStrategy: Boolean
        get() = strategyStack.isNotEmpty()

    /**
     * True when popping would still leave a strategy, or when the current strategy can step back
     * inside itself; the infix or evaluates both sides.
     */
    val hasNavigationHistory: Boolean
        get() = (strategyStack.count() > 1) or currentStrategy.canGoBack()

    /**
     * Searches from the top for the nearest prime strategy and gives NONE when the stack holds
     * none.
     */
    val currentPrimeStrategyType: InternalOnboardingStrategy
        get() = strategyStack
            .findLast { InternalOnboardingStrategy.getEnumeratedType(it).isPrimeStrategy }
            ?.let { InternalOnboardingStrategy.getEnumeratedType(it) }
            ?: InternalOnboardingStrategy.NONE

    /**
     * Second prime strategy from the top: for [A prime, B, C prime] the filtered list is [A, C],
     * and removing C leaves A. Gives NONE with fewer than two prime entries.
     */
    val previousPrimeStrategyType: InternalOnboardingStrategy
        get() = strategyStack
            .filter { InternalOnboardingStrategy.getEnumeratedType(it).isPrimeStrategy }
            .toMutableList()
            .apply { removeLastOrNull() }
            .findLast { true }
            ?.let { InternalOnboardingStrategy.getEnumeratedType(it) }
            ?: InternalOnboardingStrategy.NONE

    /**
     * Type of the entry just below the top, read from that strategy's own currentStrategyType;
     * NONE with zero or one entry.
     */
    val previousStrategy: InternalOnboardingStrategy
        get() = if (strategyStack.size < previousStrategyDepth) {
            InternalOnboardingStrategy.NONE
        } else {
            val strategy = strategyStack.takeLast(previousStrategyDepth).first()
            strategy.currentStrategyType
        }

    /**
     * The default bypassToStrategy is evaluated at the call, so it names the strategy that was
     * active before this one is published.
     */
    fun beginBypassStrategy(
        strategy: InternalOnboardingStrategy,
        bypassToScreen: InternalOnboardingScreen,
        bypassToStrategy: InternalOnboardingStrategy = currentStrategyType,
        bypassFinishedCallback: MNAction? = null
    ) {
        Timber.d("Beginning New Bypass Strategy: $strategy...")

        // Return targets and the handler are set before begin runs, and the flow changes only
        // after begin, whereas beginStrategy publishes first.
        strategy
            .createStrategyInstance()
            .also(strategyStack::add)
            .apply {
                bypassReturnTargetScreen = bypassToScreen
                bypassReturnTargetStrategy = bypassToStrategy
                bypassFinishedHandler = bypassFinishedCallback
            }
            .apply(BaseInternalStrategy::begin)
            .also(strategyStateFlow::value::set)
    }

    /**
     * Same push, begin and publish order as beginBypassStrategy, but with NONE return targets, so
     * only the callback marks the end of the bypass.
     */
    fun beginBypassStrategyWithCallback(strategy: InternalOnboardingStrategy, bypassFinishedCallback: MNAction) {
        Timber.d("Beginning New Bypass with Callback Strategy: $strategy")

        strategy
                .createStrategyInstance()
                .also(strategyStack::add)
                .apply {
                    bypassReturnTargetScreen = InternalOnboardingScreen.NONE
                    bypassReturnTargetStrategy = InternalOnboardingStrategy.NONE
                bypassFinishedHandler = bypassFinishedCallback
            }
            .apply(BaseInternalStrategy::begin)
            .also(strategyStateFlow::value::set)
    }

    /**
     * popCurrent replaces the top instead of stacking above it; from is passed on to begin.
     */
    fun beginStrategy(
        strategy: InternalOnboardingStrategy,
        from: InternalOnboardingScreen = InternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    ) {
        Timber.d("Beginning New Strategy: $strategy...")

        strategy.createStrategyInstance()
            .also { strategy ->
                strategyStack.apply {
                    if (popCurrent) {
                        removeLastOrNull()
                    }

                    add(strategy)
                }

                // Update listeners with new strategy
                strategyStateFlow.value = strategy
            }
                .apply { begin(from) }
            .run {
                // With deDup, checks the entry two below the new top, skipping the one directly
                // under it. If it has the current type and already holds the current screen, it is
                // removed: [X, A, P, A2] becomes [X, P, A2]. getOrNull gives null on a short
                // stack, so nothing is removed.
                if (deDup && strategyStack.getOrNull(strategyStack.lastIndex - 2)?.let { previousStrategy ->
                    if (InternalOnboardingStrategy.getEnumeratedType(previousStrategy) == this@InternalOnboardingNavigator.currentStrategyType && previousStrategy.hasScreenTypeInStack(this@InternalOnboardingNavigator.currentStrategy.currentScreenType)) {
                        previousStrategy
                    } else {
                        null
                    }
                } != null) {
                    strategyStack.removeAt(strategyStack.lastIndex - 2)
                }
            }
    }

    fun beginPaymentRecovery() {
        Timber.d("Beginning Internal Payment Recovery Flow...")
        // Clears both the fragment back stack and the strategy stack, so plan modification becomes
        // the only entry.
        showContainer(clearBackstack = true, animated = true)
        clearStrategyStack()
        beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
    }

    fun beginCompletion() {
        Timber.d("Starting Completion Strategy...")

        // Without a current network this logs, throws only in debug builds, and otherwise returns
        // having shown nothing. The stack is not cleared, so completion is pushed above any
        // existing entries.
        if (AppSession.hasCurrentNetwork) {
            showContainer(
                clearBackstack = true,
                animated = true
            )
            beginStrategy(InternalOnboardingStrategy.COMPLETION)
        } else {
            Timber.e("Begin Completion invoked without having a current network set!")
            if (Config.isDebug()) {
                throw IllegalStateException("Current Network Required!")
            }
        }
    }

    fun beginMembershipStatus() {
        Timber.d("Starting Internal Membership Status Strategy...")

        // Same guard as beginCompletion, keyed on a current user.
        if (AppSession.hasCurrentUser) {
            showContainer(
                clearBackstack = true,
                animated = true
            )
            beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
        } else {
            Timber.e("Begin Membership Status invoked without having a current user!")
            if (Config.isDebug()) {
                throw IllegalStateException("Current User Required!")
            }
        }
    }

    fun beginResume() {
        // Clears strategies but keeps the fragment back stack, so the resume strategy starts alone
        // on the stack.
        strategyStack.clear()

        showContainer(
            clearBackstack = false,
            animated = true
        )

        Timber.d("Resuming Internal Onboarding ...")
        beginStrategy(InternalOnboardingStrategy.RESUME_INTERNAL_ONBOARDING)
    }

    /**
     * Unlike beginResume, keeps the existing strategy stack and pushes the launch strategy above
     * it.
     */
    fun beginLaunch() {
        showContainer(
            clearBackstack = false,
            animated = true
        )

        beginStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING)
    }

    fun beginOrContinuePlanSelection(
        bundleFull: BundleData,
        plan: PlanData,
        onSuccess: MNAction,
        onFailure: MNConsumer<CommandError>) {
        // Stores the bundle and plan first so every branch below sees them.
        InternalOnboarding.paymentInfo.setBundlePlanAndInviteToken(bundleFull, plan)

        // Only a paid intermediate network with a current user can take the refresh path;
        // otherwise the current strategy just moves forward.
        if (Network.intermediate(true).isPaid && AppSession.hasCurrentUser) {
            if (InternalOnboarding.isSwitchingBundles || AppSession.membershipStatus.isSwitchingBundles || InternalOnboarding.navigator.currentStrategyType == InternalOnboardingStrategy.PLAN_MODIFICATION) {
                AppSession.membershipStatus.refreshMembershipStatus(FragmentNavigator.getSubscriptionHandler(), {
                    // After a refresh, an available network leads to plan modification when
                    // switching and to membership plan selection otherwise; without one,
                    // onboarding restarts. onSuccess runs after that start, and a refresh error
                    // goes to onFailure instead.
                    if (InternalOnboarding.hasAvailableNetwork) {
                        if (InternalOnboarding.isSwitchingBundles || AppSession.membershipStatus.isSwitchingBundles) {
                            InternalOnboarding.beginPlanModification()
                        } else {
                            InternalOnboarding.beginMembershipPlanSelection()
                        }
                    } else {
                        InternalOnboarding.begin()
                    }
                    onSuccess.run()
                }, {error ->
                    onFailure.accept(error)
                })
            } else {
                InternalOnboarding.navigator.currentStrategy.goForward()
                onSuccess.run()
            }
        } else {
            InternalOnboarding.navigator.currentStrategy.goForward()
            onSuccess.run()
        }
    }

    fun markPointOfNoReturn() {
        // Inserting at size - 1 on an empty list would use index -1 and throw, hence the early
        // return.
        if (strategyStack.isEmpty()) return

        Timber.d("Marking point of no return in strategy stack...")
        // Inserts the marker just below the top: [A, B] becomes [A, marker, B], so popping B
        // resumes the marker rather than A.
        strategyStack.add(strategyStack.size.minus(1), InternalPointOfNoReturnStrategy())
    }

    /**
     * If the stack empties, an abort strategy is begun and published but not pushed, so the stack
     * stays empty.
     */
    fun popCurrentStrategy() {
        popCurrentStrategySilent()

        (strategyStack.lastOrNull())
            ?.let {
                strategyStateFlow.value = it
                it.resume()
            }
            ?: InternalAbortStrategy().also {
                it.begin()
                strategyStateFlow.value = it
            }
    }

    /**
     * Removes only the top; the flow keeps its old value and nothing is resumed. Does nothing on
     * an empty stack.
     */
    fun popCurrentStrategySilent() {
        strategyStack.removeLastOrNull()
    }

    /**
     * Leaves the flow's value untouched.
     */
    fun clearStrategyStack() {
        Timber.d("Cleaning up the Strategy stack")
        strategyStack.clear()
    }

}
