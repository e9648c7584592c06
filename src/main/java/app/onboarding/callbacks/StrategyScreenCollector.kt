/*
 * Collects the given strategy's current screen flow and passes each screen to an
 * OnboardingStateCollector built from the same strategy and container fragment.
 */
package app.onboarding.callbacks

import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class StrategyScreenCollector(
    private val strategy: BaseInternalStrategy,
    private val fragment: InternalOnboardingContainerFragment
) {

    suspend fun run() {
        strategy.currentScreen.collect(OnboardingStateCollector(strategy, fragment))
    }
}
