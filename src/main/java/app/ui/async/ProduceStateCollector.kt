/*
 * Collects the flow, pushing each emitted value into the produce-state scope through a
 * StateValueCollector.
 */
package app.ui.async

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the flow into the produce-state scope.
class ProduceStateCollector(
    val flow: Flow<Any?>,
    val scope: ProduceStateScope<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // collect suspends until the flow completes or the coroutine is cancelled.
        flow.collect(StateValueCollector(scope, 1))
    }
}
