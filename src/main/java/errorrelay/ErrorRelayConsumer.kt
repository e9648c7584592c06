package errorrelay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * A request that showed the loading dialog failed (kind 13: an RSVP): the dialog closes and the
 * error goes on to the caller's error consumer.
 */
class ErrorRelayConsumer(private val kind: Int, private val onError: MNConsumer<Any>) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        onError.accept(error)
    }
}
