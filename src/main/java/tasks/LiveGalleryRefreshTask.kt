package tasks

import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel

/**
 * A live space of the global gallery changed (kind 9): run on the UI thread, it redraws the row at
 * that position, or the whole gallery when no position is known.
 */
class LiveGalleryRefreshTask(
    private val position: Int?,
    private val component: GlobalLiveGalleryComponent,
    private val kind: Int,
    private val model: GlobalLiveGalleryModel
) : () -> Unit {
    override fun invoke() {
        if (position != null) component.componentAdapter.notifyItemChanged(position)
        else component.componentAdapter.notifyDataSetChanged()
    }
}
