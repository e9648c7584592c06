/*
 * Builds a DiscoveryFragment for the host fragment's primarySpaceContext; invoke reads the getter,
 * so every call goes back to forSpace.
 */
package solmebex

import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment

class DiscoveryFragmentFactory(private val fragment: SolmeBexFragment) :
    () -> DiscoveryFragment
{
    override operator fun invoke(): DiscoveryFragment = createDiscoveryFragment

    val createDiscoveryFragment: DiscoveryFragment
        get() = DiscoveryFragment.forSpace(fragment.primarySpaceContext)
}
