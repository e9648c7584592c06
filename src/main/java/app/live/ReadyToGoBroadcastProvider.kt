/*
 * Returns ReadyToGoFragment's "live_broadcast" argument when invoked, passing
 * LiveBroadcast.empty() as the fallback.
 */
package app.live

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment

class ReadyToGoBroadcastProvider(
    val fragment: ReadyToGoFragment
) : () -> Any? {

    override fun invoke(): Any? = fragment.getArgumentSafe("live_broadcast", LiveBroadcast.empty())
}
