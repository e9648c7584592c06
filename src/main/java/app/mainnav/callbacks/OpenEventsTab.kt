/*
 * Callback that builds an EventsFragment for the current network, shows it in the container and
 * returns the shown instance.
 */
package app.mainnav.callbacks

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.events.screens.EventsFragment

class OpenEventsTab(
    private val tabName: String?,
    private val container: MainContainerFragment,
) : () -> EventsFragment {
    override fun invoke(): EventsFragment {
        // The optional tab name goes straight to create, so a null name is passed through
        // unchanged.
        val events = EventsFragment.create(Network.current(), tabName)
        container.showFragment(events)
        return events
    }
}
