/*
 * Predicate that is true unless the container's current child is an EventsFragment whose primary
 * space context is the current network.
 */
package app.mainnav.callbacks

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.events.screens.EventsFragment

class NotCurrentEventsCheck(private val container: MainContainerFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        val eventsFragment = container.currentChildFragment as? EventsFragment
        // A different child, a null context or a false check all make the safe call differ from
        // true, so each yields true.
        return eventsFragment?.primarySpaceContext?.isCurrentNetwork() != true
    }
}
