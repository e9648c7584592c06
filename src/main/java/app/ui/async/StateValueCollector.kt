package app.ui.async

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value that a collected flow emits to the produce-state scope, so the state always
 * holds the latest one; kind 1, the one in use, is the plain copy.
 */
class StateValueCollector(
    private val scope: ProduceStateScope<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.value = value
    }
}
