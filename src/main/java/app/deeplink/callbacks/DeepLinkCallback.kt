package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Reports a deep link's navigation back to its context: run as the success action (kinds 27 and
 * 29) it signals success, given an error (kind 28) it signals that error.
 */
class DeepLinkCallback(
    val context: DeepLinkContext,
    val kind: Int
) : MNAction, MNConsumer<CommandError>, Serializable
{
    override fun runThrows()
    {
        context.signalSuccess()
    }

    override fun acceptThrows(error: CommandError)
    {
        context.signalError(error)
    }
}
