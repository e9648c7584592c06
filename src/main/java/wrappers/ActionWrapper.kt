package wrappers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.io.Serializable

/**
 * The error side of the main tab's first navigation: 8 the collections could not be loaded, 9 the
 * custom landing space could not be opened, 10 the first joined space could not be opened. The
 * failure is logged and the action still runs, so whoever waits for the navigation is released.
 */
class ActionWrapper(private val kind: Int, private val action: MNAction) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            8 -> Timber.w("Could not load the collections: ${error.message}")
            9 -> Timber.w("Could not open the custom landing space: ${error.message}")
            else -> Timber.w("Could not open the joined space: ${error.message}")
        }
        action.run()
    }
}
