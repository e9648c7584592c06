package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Lets a Kotlin function with no arguments stand where an MNAction is expected: running the
 * action invokes the function. The mode tells the call sites apart.
 */
class Function0Adapter(
    val function: () -> Any?,
    val mode: Int
) : MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        function.invoke()
    }
}
