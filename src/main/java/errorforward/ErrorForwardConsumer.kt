package errorforward

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Hands a failed request's error on to the caller's error consumer (kind 22: a comment thread fetch). */
class ErrorForwardConsumer(private val kind: Int, private val onError: MNConsumer<Any>) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        onError.accept(error)
    }
}
