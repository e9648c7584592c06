/*
 * Keeps tooltip visibility in Compose snapshot state, so reading it triggers recomposition.
 * Showing runs inside the shared mutator mutex, so a show elsewhere with equal or higher priority
 * can cancel this one, and the finally block then hides the tooltip. The suspended continuation is
 * stored so onDispose can cancel a pending show.
 */
package app.compose.lambdas

import androidx.compose.foundation.BasicTooltipDefaults
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** [BasicTooltipState] that controls whether a tooltip is visible. */
@OptIn(ExperimentalFoundationApi::class)
class TooltipStateImpl(
    initialVisible: Boolean,
    override val isPersistent: Boolean,
    private val mutatorMutex: MutatorMutex,
) : BasicTooltipState {
    override var isVisible: Boolean by mutableStateOf(initialVisible)
    private var job: CancellableContinuation<Unit>? = null

    /**
     * Only hides the tooltip; a suspended show keeps waiting until it is cancelled or times out.
     */
    override fun dismiss() {
        isVisible = false
    }

    override fun onDispose() {
        // Cancelling the stored continuation makes show's finally block run, which clears
        // visibility and the reference.
        job?.cancel()
    }

    override suspend fun show(mutatePriority: MutatePriority) {
        mutatorMutex.mutate(mutatePriority) {
            try {
                // This never resumes, so the tooltip stays visible until cancellation ends the
                // wait, or until the tooltip duration elapses when it is not persistent.
                if (isPersistent) {
                    suspendCancellableCoroutine<Unit> {
                        isVisible = true
                        job = it
                    }
                } else {
                    // A timeout returns null instead of throwing, so show ends normally once the
                    // duration passes.
                    withTimeoutOrNull(BasicTooltipDefaults.TooltipDuration) {
                        suspendCancellableCoroutine<Unit> {
                            isVisible = true
                            job = it
                        }
                    }
                }
            } finally {
                isVisible = false
                job = null
            }
        }
    }
}
