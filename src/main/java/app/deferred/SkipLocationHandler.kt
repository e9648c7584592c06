/*
 * Handles two events on the share-location screen: skipping turns location off and moves
 * onboarding forward, and a failed location update is logged and shown as a GPS-unavailable error
 * dialog.
 */
package app.deferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class SkipLocationHandler(
    val model: ExternalShareLocationFragmentModel,
    val mode: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(param1: Any?) {
        // This method switches its behavior based on mode
        // Mode 0: handles the skip button click
        // Any other mode: handles a failed user location update
        when (mode) {
            0 -> {
                // The button model is only cast, never read; a null or non-ButtonModel argument
                // throws here.
                val buttonModel = param1 as ButtonModel
                Timber.d("Skip Location Sharing")
                // With no footer model the skip is logged, but location stays as it is and the
                // screen does not advance.
                if (model.footerModel != null) {
                    LocationTracker.enableLocation(false)
                    model.goForward()
                }
            }
            
            else -> {
                val error = param1 as CommandError
                Timber.e("Update User Location Error: %s", error.message)
                DialogUtil.showError(R.string.error_gps_unavailable)
            }
        }
    }
}
