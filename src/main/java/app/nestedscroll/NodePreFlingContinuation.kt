/*
 * Wraps one call to the node's onPreFling: invokeSuspend records the result it is given and sets
 * the high bit of labeled, then forwards a zero available velocity.
 */
package app.nestedscroll

import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.unit.Velocity

class NodePreFlingContinuation(val node: NestedScrollNode) {
    var labeled : Int  = 0
    var result : Any? = null
    var velocity : Long = 0L
    var savedNode : NestedScrollNode? = null

    public suspend fun invokeSuspend(result: Any?): Any {
        this.result = result
        // High bit of labeled flags a resumed call
        labeled = labeled or Int.MIN_VALUE
        return node.onPreFling(Velocity.Zero)
    }
}
