/*
 * Keeps resume state around one call to the node's onPostFling: invokeSuspend stores the incoming
 * result and sets the high bit of labeled, then passes zero consumed and available velocities.
 */
package app.nestedscroll

import androidx.compose.ui.input.nestedscroll.NestedScrollNode
import androidx.compose.ui.unit.Velocity

class NodePostFlingContinuation(val node: NestedScrollNode) {
    var result : Any? = null
    var labeled : Int = 0
    var velocityX : Long = 0L
    var velocityY : Long = 0L
    var savedNode : NestedScrollNode? = null

    public suspend fun invokeSuspend(result: Any?) : Any {
        this.result = result
        // High bit of labeled flags a resumed call
        labeled = labeled or Int.MIN_VALUE
        return node.onPostFling(Velocity.Zero, Velocity.Zero)
    }
}
