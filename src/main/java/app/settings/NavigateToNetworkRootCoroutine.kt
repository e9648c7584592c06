/*
 * Sends a PopToNetworkRoot command on the space management fragment's navigation bus; invoke
 * suspends, so it must be called from a coroutine.
 */
package app.settings

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.settings.fragments.SpaceManagementFragment

class NavigateToNetworkRootCoroutine(val fragment: SpaceManagementFragment) {
    suspend operator fun invoke() {
        fragment.navigationBus.send(PopToNetworkRoot())
    }
}
