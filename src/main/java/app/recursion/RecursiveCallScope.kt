/*
 * Acts both as the scope handed to a deep-recursive block and as the continuation that receives
 * the block's final result. Each callRecursive suspends after storing the argument in value and
 * the caller's continuation, so an outside driver can run the next step of block with that value
 * instead of growing the call stack. resumeWith then clears continuation and keeps the outcome in
 * result. A call into a different DeepRecursiveFunction swaps in its block and installs a
 * continuation that restores the previous block when that call completes.
 */
package app.recursion

import kotlin.DeepRecursiveFunction
import kotlin.DeepRecursiveScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class RecursiveCallScope : DeepRecursiveScope<Any?, Any?>(), Continuation<Any?> {
    private var block: (suspend DeepRecursiveScope<*, *>.(Any?) -> Any?)? = null
    private var value: Any? = null
    private var continuation: Continuation<Any?>? = null
    private var result: Any? = null

    override suspend fun callRecursive(value: Any?): Any? {
        // This suspends without resuming anything, so the saved continuation waits until the
        // driver resumes it.
        return suspendCoroutineUninterceptedOrReturn {
            continuation = it
            this.value = value
            COROUTINE_SUSPENDED
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        continuation = null
        this.result = result
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <U, S> DeepRecursiveFunction<U, S>.callRecursive(value: U): S {
        val scope = this@RecursiveCallScope
        val currentBlock = this.block as (suspend DeepRecursiveScope<*, *>.(Any?) -> Any?)
        val parentBlock = scope.block
        // Blocks are compared by identity, so only the very same block object takes the direct
        // path below.
        if (currentBlock !== parentBlock) {
            // Switching to another function: its completion restores the caller's block
            return suspendCoroutineUninterceptedOrReturn {
                scope.block = currentBlock
                scope.continuation = Continuation(EmptyCoroutineContext) { outcome ->
                    scope.block = parentBlock
                    scope.continuation = it as Continuation<Any?>
                    scope.result = outcome
                }
                scope.value = value
                COROUTINE_SUSPENDED
            }
        }

        // Same function: continue directly
        return suspendCoroutineUninterceptedOrReturn {
            scope.continuation = it as Continuation<Any?>
            scope.value = value
            COROUTINE_SUSPENDED
        }
    }

}
