package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Runs once the network's collections are loaded and picks where the main tab lands: mode 2 goes
 * to the first valid destination, mode 3 restores a sticky flex space, falling back to the first
 * valid destination when no collection holds that space any more.
 */
class NetworkRefreshCallback(
    private val mode: Int,
    private val action: MNAction,
    private val onError: MNConsumer<CommandError>,
    private val fragment: MainContainerFragment,
    private val destination: StickyNavigationDestination?
) : MNAction, Serializable {

    constructor(mode: Int, action: MNAction, onError: MNConsumer<CommandError>, network: Network, fragment: MainContainerFragment) :
        this(mode, action, onError, fragment, null)

    override fun runThrows() {
        val spaceId = destination?.entityId
        val found = mode == 3 && Network.current().solmeBexCollections.any { collection ->
            collection.mideTec.any { it.id == spaceId }
        }
        if (found) {
            MainContainerFragment.launchSpace(
                fragment,
                spaceId!!,
                feature = destination?.selectedFeature ?: "",
                action = action,
                consumer = onError
            )
        } else {
            fragment.navigateToFirstValidDestination(action)
        }
    }
}
