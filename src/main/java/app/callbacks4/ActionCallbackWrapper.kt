package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Success callback handed to a network or dialog call: when the call succeeds it runs the wrapped
 * action. The mode tells the call sites apart in logs.
 */
class ActionCallbackWrapper(
    val mode: Int,
    val action: MNAction
) : MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        action.run()
    }
}
