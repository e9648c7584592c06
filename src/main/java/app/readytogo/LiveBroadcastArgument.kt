/*
 * Supplies the dialog's "live_broadcast" argument as a LiveBroadcast, passing
 * LiveBroadcast.empty() to getArgumentSafe as the default.
 */
package app.readytogo

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog

class LiveBroadcastArgument(val readyToGoDialog: ReadyToGoDialog) : () -> LiveBroadcast {

    override fun invoke(): LiveBroadcast {
        return readyToGoDialog.getArgumentSafe("live_broadcast", LiveBroadcast.empty())
    }
}
