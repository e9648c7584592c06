package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/**
 * Serializable action bound to an [MNDebouncer]; [caseId] selects whether it clears the
 * loading flag directly or releases the debouncer.
 */
class DebouncedAction(val debouncer: MNDebouncer, val caseId: Int) : MNAction, Serializable
{
    // Invoked as the completion signal handed to a debounced callback; it never calls back into
    // any consumer itself.
    override fun runThrows()
    {
        // Case 0 only clears the flag, while every other value goes through release().
        when (caseId) {
            0 -> debouncer.loading = false
            else -> debouncer.release()
        }
    }
}
