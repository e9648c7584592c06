package app.deferred

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the strategy's screen changes and shows each screen in the container with its
 * transition. NONE, the state before the strategy begins, shows nothing.
 */
class DismissListener(
    val strategy: BaseExternalStrategy,
    val fragment: ExternalOnboardingContainerFragment
) : FlowCollector<BaseExternalStrategy.ScreenState> {
    override suspend fun emit(value: BaseExternalStrategy.ScreenState) {
        if (value.screen != ExternalOnboardingScreen.NONE) {
            fragment.setCurrentFragment(value.screen, value.transition)
        }
    }
}
