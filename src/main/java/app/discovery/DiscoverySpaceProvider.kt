package app.discovery

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.carousel.screens.DiscoveryFragment

/** Function that should be passed as callbacks for lambdas
 * in DiscoveryFragment
 *
 * @param fragment the parent fragment
 */
class DiscoverySpaceProvider (
    private val fragment: DiscoveryFragment
): Function0<OwnableSpace> {
    override fun invoke(): OwnableSpace {
        // Without a "space" argument, the current network is used as the space.
        return fragment.getArgumentSafe("space", Network.current())
    }
}
