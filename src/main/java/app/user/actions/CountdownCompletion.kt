/*
 * Decrements a shared counter on each call and runs onAllComplete once the counter reaches zero,
 * so several async jobs can share one completion.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNCallback
import app.callbacks4.CompletionAction
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class CountdownCompletion(
    private val remaining: AtomicInteger,
    private val onAllComplete: CompletionAction,
) : () -> Unit {
    override operator fun invoke() {
        // With a counter of 2, the first call leaves 1 and does nothing, and the second reaches 0
        // and fires; any further call drops below zero and fires again.
        if (remaining.decrementAndGet() <= 0) {
            Timber.d("All async operations completed.")
            MNCallback.safeInvoke(onAllComplete)
        }
    }
}
