/*
 * Stores the result given to invokeSuspend in value and sets the high bit of state, then asks the
 * dispatcher for a post-fling with zero velocities.
 */
package app.nestedscroll

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.Velocity

class PostFlingContinuation(val dispatcher: NestedScrollDispatcher) {
    var state : Int = 0
    var value : Any? = null

    public suspend fun invokeSuspend(result: Any?): Any {
        value = result
        // High bit of state flags a resumed call
        state = state or Int.MIN_VALUE
        return dispatcher.dispatchPostFling(Velocity.Zero, Velocity.Zero)
    }
}
