/*
 * Supplies the fragment's LiveBroadcast from its live_broadcast argument, falling back to
 * LiveBroadcast.empty(), which is built on every call even when the argument exists.
 */
package app.live

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastFragmentArgumentProvider : Function0<LiveBroadcast> {
    val fragment: LiveBroadcastFragment

    constructor(fragment: LiveBroadcastFragment) {
        this.fragment = fragment
    }

    override fun invoke(): LiveBroadcast {
        val empty = LiveBroadcast.empty()
        return fragment.getArgumentSafe<LiveBroadcast>("live_broadcast", empty)
    }
}
