/*
 * Collects the onboarding navigator's current strategy flow for the container fragment and hands
 * each strategy to StrategyFlowCollector. It suspends while that collection runs.
 */
package app.onboarding.callbacks

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment

class StrategyNavigationCollector(
    private val fragment: InternalOnboardingContainerFragment
) {

    suspend fun run() {
        InternalOnboarding.navigator.currentStrategyFlow.collect(
            StrategyFlowCollector(fragment)
        )
    }
}
