/*
 * Receives privacy policy acceptance values from a flow and, on true, asks the container to
 * restore its sticky destination with a callback built around the placeholder.
 */
package app.mainnav.callbacks

import containerflows.ContainerPlaceholderCallback
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.screens.PlaceholderFragment

class PrivacyPolicyCollector(
    private val container: MainContainerFragment,
    private val activity: MainActivity,
    private val placeholder: PlaceholderFragment
) {
    suspend fun collect(privacyPolicyAccepted: Boolean) {
        // A false value does nothing, so only a later true emission triggers the restore.
        if (privacyPolicyAccepted) {
            this.container.restoreStickyDestination(
                this.activity,
                true,
                ContainerPlaceholderCallback(this.container, this.placeholder, 8)
            )
        }
    }
}
