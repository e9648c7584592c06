/*
 * Flow collector for onboarding strategies. For each emitted strategy it cancels the container's
 * previous collect job and launches a new one in the view lifecycle scope to collect that
 * strategy's screens. Because the new job replaces the old one on the container, the screens of
 * only the latest strategy are collected.
 */
package app.onboarding.callbacks

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StrategyFlowCollector(
    private val container: InternalOnboardingContainerFragment
) : FlowCollector<BaseInternalStrategy> {

    override suspend fun emit(value: BaseInternalStrategy) {
        val strategy = value
        container.collectJob?.cancel()
        val lifecycleScope = container.viewLifecycleOwner.lifecycleScope
        container.collectJob = lifecycleScope.launch {
            StrategyScreenCollector(strategy, container).run()
        }
    }
}
