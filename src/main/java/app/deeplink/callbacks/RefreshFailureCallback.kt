package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * A page of an infinite list failed to load: hands the error to the list. Case 6 is the next page,
 * 7 the previous one.
 */
class RefreshFailureCallback(private val onError: (CommandError) -> Unit, private val case: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        onError(error)
    }
}
