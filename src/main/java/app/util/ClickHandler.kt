package app.util

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel

import java.io.Serializable

/**
 * Forwards the second argument to [callback]: kind 0 handles a toast link (String),
 * any other kind handles a badge click (BadgeModel).
 */
class ClickHandler(private val kind: Int, private val callback: MNConsumer<Any?>) :
    MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Only item is passed on; source is cast just to check its type.
     */
    override fun accept(source: Any?, item: Any?) {
        when (kind) {
            0 -> {
                // A source that is not a ToastModel fails with ClassCastException before callback
                // runs.
                source as ToastModel?
                MNCallback.safeInvoke(callback, item as String?)
            }
            else -> {
                // Badge clicks take a BadgeGutterModel source and a BadgeModel item; a wrong type
                // throws here.
                source as BadgeGutterModel?
                MNCallback.safeInvoke(callback, item as BadgeModel?)
            }
        }
    }
}
