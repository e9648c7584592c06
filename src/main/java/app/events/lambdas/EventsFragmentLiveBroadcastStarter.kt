/*
 * When invoked, starts a live broadcast as caster for the fragment's space, which is read each
 * time it runs.
 */
package app.events.lambdas

import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity

class EventsFragmentLiveBroadcastStarter(
    private val fragment: EventsFragment
) : () -> Unit {
    override fun invoke() {
        LiveBroadcastActivity.startForCaster(fragment.space)
    }
}
