package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/**
 * Handed to a lockable call (DispatchAction case 0) to end it: running it releases the debouncer,
 * so the next call goes through.
 */
class DispatchCallback(
    private val debouncer: MNDebouncer,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        debouncer.release()
    }
}
