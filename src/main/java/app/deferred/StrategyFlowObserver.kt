/*
 * Each strategy from the navigator's currentStrategyFlow goes to a StrategyFlowCollector, which
 * cancels the previous screen job and starts one for the new strategy.
 */
package app.deferred

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment

class StrategyFlowObserver(val fragment: ExternalOnboardingContainerFragment) {
    suspend fun observeStrategyFlow() {
        // Collects strategy changes of the onboarding navigator until cancelled
        val currentStrategyFlow = ExternalOnboarding.navigator.currentStrategyFlow
        currentStrategyFlow.collect(StrategyFlowCollector(fragment))
    }
}
