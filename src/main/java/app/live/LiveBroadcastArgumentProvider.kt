package app.live

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment

import kotlin.jvm.internal.Lambda

/**
 * Reads the broadcast passed to the participants fragment, or an empty broadcast if none was given.
 */
class LiveBroadcastArgumentProvider(@JvmField val fragment: LiveSpaceParticipantsFragment) :
    Lambda<LiveBroadcast>(0), () -> LiveBroadcast {

    override fun invoke(): LiveBroadcast {
        val broadcast = LiveBroadcast.empty()
        // The empty broadcast is the fallback when no "live_broadcast" argument is present, so
        // callers never receive null from this provider.
        return fragment.getArgumentSafe("live_broadcast", broadcast)
    }
}
