package app.ui.async

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CoroutineScope

// Runs the block in the given scope with the frame clock.
class FrameClockScopeLoop(
    val block: suspend CoroutineScope.(MonotonicFrameClock) -> Unit,
    val clock: MonotonicFrameClock,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The given scope becomes the block's receiver, and the stored clock is its argument.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block(scope, clock)
    }
}
