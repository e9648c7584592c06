package app.html.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.GifPickerItemComponent
import java.io.Serializable

// mode 0: the GIF finished loading; any other mode: loading failed and the error icon is shown
class GifLoadAction(val component: GifPickerItemComponent, val mode: Int) : MNAction, Serializable {
    /**
     * Only mode 0 counts as success; every other value takes the failure branch.
     */
    override fun runThrows() {
        when(mode) {
            0 -> {
                component.model.gifLoaded = true
            }
            else -> {
                // Failure is recorded on the model before the icon is shown, so the state holds
                // even if the binding call throws.
                component.model.failedToLoad = true
                component.binding().errorLoadingIcon.visible(true)
            }
        }
    }
}
