/*
 * Records the given result and sets the high bit of label, then returns what the dispatcher's
 * dispatchPreFling gives for a zero velocity.
 */
package app.nestedscroll

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.Velocity

class PreFlingContinuation(val dispatcher: NestedScrollDispatcher) {
    var label : Int = 0
    var result : Any? = null

    public suspend fun invokeSuspend(result: Any?): Any {
        this.result = result
        // High bit of label flags a resumed call
        label = label or Int.MIN_VALUE
        return dispatcher.dispatchPreFling(Velocity.Zero)
    }
}
