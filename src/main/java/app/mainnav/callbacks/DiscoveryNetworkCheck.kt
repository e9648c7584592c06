/*
 * Reads the container's current child and returns a Boolean from it, using a DiscoveryFragment
 * cast followed by a look at that fragment's primary space context.
 */
package app.mainnav.callbacks

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.carousel.screens.DiscoveryFragment

/** True unless the current child is a Discovery screen for the current network. */
class DiscoveryNetworkCheck(
    private val container: MainContainerFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        var matchesNetwork = false
        val currentFragment = this.container.currentChildFragment
        val currentDiscoveryFragment = currentFragment as? DiscoveryFragment

        if (currentDiscoveryFragment != null) {
            val context = currentDiscoveryFragment.primarySpaceContext

            if (context != null && context.isCurrentNetwork) {
                matchesNetwork = true
            }
        }

        // The result is inverted, so a child of another type, a null context or a context from
        // another network all give true.
        return !matchesNetwork
    }
}
