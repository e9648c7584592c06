package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import java.io.Serializable
import timber.log.Timber

/**
 * Runs once the GIF picked in the popup was uploaded to its draft: the item is idle again, the
 * popup may load another GIF, and it closes back to the composer, which shows the draft's new
 * attachment. The mode tells the call sites apart.
 */
class GifPickerRunnable(
    private val mode: Int,
    private val draft: BaseDraft,
    private val popup: GifPickerPopup,
    private val itemComponent: GifPickerItemComponent,
    private val item: GifPickerItemModel
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("GIF attached to draft (uploaded: %s)", draft.hasUploadedAsset)
        item.markBusy(false)
        itemComponent.model.markDirty()
        popup.hasPendingLoad = false
        FragmentNavigator.handleBackPressed()
    }
}
