package app.discovery

import com.syrino.android.app.events.Event
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

/** Collector that should be passed as callbacks for lambdas
 * in DiscoveryFragment
 *
 * @param fragment the parent fragment
 */
class DiscoveryEventCollector (
    private val fragment: DiscoveryFragment
): suspend (Event) -> Unit {
    /**
     * Only GlobalLiveSpacesEvent is handled; every other event is ignored.
     */
    override suspend fun invoke(event: Event) {
        if (event is GlobalLiveSpacesEvent) {
            // Live spaces can change the title actions, so they are rebuilt.
            fragment.refreshTitleActions()
        }
    }
}
