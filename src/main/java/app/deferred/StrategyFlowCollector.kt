/*
 * Restarts screen collection whenever the onboarding strategy changes; the job is kept in
 * fragment.strategyJob and runs in the fragment's lifecycleScope, so it also stops when that
 * lifecycle is destroyed.
 */
package app.deferred

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StrategyFlowCollector(val fragment: ExternalOnboardingContainerFragment) : FlowCollector<BaseExternalStrategy> {
    override suspend fun emit(value: BaseExternalStrategy) {
        val strategy = value
        
        // Cancel previous strategy job if it exists
        val previousJob = fragment.strategyJob
        // Without this, the old strategy's screens keep reaching the fragment along with the new
        // one's; cancel does not wait for the old job to end.
        if (previousJob != null) {
            previousJob.cancel()
        }
        
        // Launch new coroutine to collect the new strategy's screens
        fragment.strategyJob = fragment.lifecycleScope.launch {
            val collector = StrategyCollectorCoroutine(strategy, fragment)
            collector.collectStrategy()
        }
    }
}
