package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

/**
 * Channel flow that collects the upstream [flow]. When no channel is required and the dispatcher
 * does not change, the upstream is collected directly in the collector's coroutine.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    // Collects upstream in newContext without dispatching, while the collector keeps the original context
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Wraps the collector so values reach it in the caller's original context, not in
        // newContext.
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        return withContextUndispatched(newContext, originalContextCollector, block = { flowCollect(it) })
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path: When channel-less merge is possible
        /*
         * When `collect` is invoked in the scope that has the same dispatcher
         * (or no dispatcher at all),
         * it can avoid using channels and collect upstream directly in the scope
         * without switching dispatcher.
         */
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // Compute resulting context
            val sameDispatcher = newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]
            // Same context: upstream is collected directly in the caller's coroutine, with no
            // channel and no context switch.
            if (newContext == collectContext) {
                return flowCollect(collector)
            } else if (sameDispatcher) {
                // Only non-dispatcher elements differ, so upstream runs in newContext without
                // dispatching and still needs no channel.
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // Reached when a channel is required or the dispatcher differs.
        super.collect(collector)
    }

    /**
     * Channel path: each upstream value is sent into the producer scope.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    override fun toString(): String = "$flow -> ${super.toString()}"

    abstract suspend fun flowCollect(collector: FlowCollector<T>)
}
