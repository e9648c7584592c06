/*
 * Reads the fragment's "broadcast" argument each time it is invoked, passing LiveBroadcast.empty()
 * to getArgumentSafe as the default.
 */
package app.live

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment

class BroadcastArgumentProvider(
    private val fragment: InviteSpeakerFragment
) : () -> LiveBroadcast {
    override fun invoke(): LiveBroadcast {
        return fragment.getArgumentSafe("broadcast", LiveBroadcast.empty())
    }
}
