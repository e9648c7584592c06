package app.deeplink.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext

import java.io.Serializable

/**
 * Signals success on the deep link context; every [kind] does the same.
 */
class DeepLinkSignalAction(
    val context: DeepLinkContext,
    val kind: Int
) : MNAction, Serializable
{
    override fun runThrows()
    {
        // The branches are identical, so kind only names the call site and does not change
        // behaviour.
        when (kind)
        {
            0 -> context.signalSuccess()
            1 -> context.signalSuccess()
            else -> context.signalSuccess()
        }
    }
}
