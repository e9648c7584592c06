/*
 * Passes every screen emitted by the strategy's currentScreen flow to a ScreenStateCollector for
 * the same strategy and fragment; StrategyFlowCollector runs this in its own job so it can be
 * cancelled.
 */
package app.deferred

import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class StrategyCollectorCoroutine(
    val strategy: BaseExternalStrategy,
    val fragment: ExternalOnboardingContainerFragment
) {
    suspend fun collectStrategy() {
        // Collects the strategy's screen changes until the job is cancelled
        val currentScreenFlow = strategy.currentScreen
        currentScreenFlow.collect(ScreenStateCollector(strategy, fragment))
    }
}
