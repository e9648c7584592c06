package features.live.ui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * [MNConsumer] callback used by PermissionsRequestComposite.
 *
 * Kind [KIND_DISMISS]: image clicked → model.onDismiss
 * Any other kind: settings button clicked → clears the request flag and launches the app settings
 */
internal class PermissionsRequestHandler(
    val requestComposite: PermissionsRequestComposite,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * kind picks which model type the argument is cast to; a mismatched argument throws
     * ClassCastException.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {
            KIND_DISMISS -> {
                val model = o as ImageModel
                requestComposite.model.onDismiss?.run()
            }
            else -> {
                val model = o as LegacyButtonModel
                // The flag is cleared before leaving for settings, so the request is no longer marked
                // active on return.
                requestComposite.isRequestActive = false
                AppUtil.launchAppSettings()
            }
        }
    }

    companion object {
        /**
         * Every other value is treated as the settings-button kind.
         */
        const val KIND_DISMISS = 0
    }
}
