/*
 * Supplies the settings fragment's live broadcast from its "live_broadcast" argument, passing
 * LiveBroadcast.empty() as the fallback value.
 */
package app.live

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment

class LiveBroadcastSettingsArgumentProvider(
    private val fragment: LiveBroadcastSettingsFragment
) : Function0<LiveBroadcast> {

    override fun invoke() = fragment.getArgumentSafe(
        "live_broadcast",
        LiveBroadcast.empty()
    )

}
