package app.dispatch2

import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNQuadConsumer
import java.io.Serializable
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function5

/**
 * Forwards four arguments to [callback] only while the [debouncer] is not already loading.
 */
class DebouncedQuadConsumer(val debouncer: MNDebouncer, val callback: Function<*>, val caseId: Int)
    : MNQuadConsumer<Any?, Any?, Any?, Any?>, Serializable
{
    override fun accept(
        t1: Any?,
        t2: Any?,
        t3: Any?,
        t4: Any?,
    ) {
        // Case 0 runs a four-argument callback synchronously; any other case passes a fifth
        // argument, an action the callback must run to unlock.
        when (caseId) {
            0 -> {
                callback as Function4<(Any?), (Any?), (Any?), (Any?), (Any?)>
                // A call arriving while loading is already true is dropped, not queued.
                if (!debouncer.loading) {
                    debouncer.loading = true
                    callback.invoke(t1, t2, t3, t4)
                    // Released right after the callback returns, so asynchronous work started
                    // inside it is not covered by the debounce.
                    debouncer.release()
                }
            }
            else -> {
                // The callback receives an action that releases the debouncer when it is done
                callback as Function5<(Any?), (Any?), (Any?), (Any?), (DebouncedAction), (Any?)>
                // If the callback never runs the passed action, loading stays true and every later
                // call is ignored.
                if (!debouncer.loading) {
                    debouncer.loading = true
                    callback.invoke(t1, t2, t3, t4, DebouncedAction(debouncer, 2))
                }
            }
        }
    }
}
