package app.callbacks.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import java.io.Serializable

/**
 * Stands between a command and the caller's callback: kind 0 carries the result, any other kind
 * the error. Either way the command has ended, so it is marked inactive before the callback runs.
 */
class CommandCallback<T>(
    val command: Command<*>,
    val callback: MNConsumer<*>?,
    val kind: Int
) : MNConsumer<T>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        command.active = false
        // The callback is typed for the result (kind 0) or for CommandError (other kinds).
        (callback as MNConsumer<T>?)?.accept(value)
    }
}
