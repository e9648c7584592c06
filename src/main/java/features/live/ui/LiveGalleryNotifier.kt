/*
 * Tells the gallery adapter that the item at index was removed. A null index makes the !! throw a
 * NullPointerException before any notification.
 */
package features.live.ui

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent

class LiveGalleryNotifier(
    @JvmField val component: GlobalLiveGalleryComponent,
    @JvmField val index: Int?,
) : Function0<Any> {
    override fun invoke(): Any {
        component.componentAdapter.notifyItemRemoved(index!!)
        // When exactly one online live space remains, item 0 is refreshed as well.
        if (Network.current().onlineLiveSpaces.count == 1) {
            component.componentAdapter.notifyItemChanged(0)
        }
        return Unit
    }
}
