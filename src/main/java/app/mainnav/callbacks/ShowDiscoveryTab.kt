/*
 * Callback that builds a DiscoveryFragment for the current network, shows it in the container and
 * returns it.
 */
package app.mainnav.callbacks

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.carousel.screens.DiscoveryFragment

class ShowDiscoveryTab(private val container: MainContainerFragment) : () -> DiscoveryFragment {
    override fun invoke(): DiscoveryFragment {
        // No tab or list argument is taken; only the current network, read at call time, selects
        // the content.
        val discovery = DiscoveryFragment.forSpace(Network.current())
        container.showFragment(discovery)
        return discovery
    }
}
