/*
 * Click listener that calls toggleCollapsed on the item component's model, with false for kind 0
 * and true for any other kind.
 */
package features.live.ui

import android.view.View
import com.syrino.android.features.live.components.GlobalLiveItemComponent

class CollapseToggleListener(
    @JvmField val component: GlobalLiveItemComponent,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> component.model.toggleCollapsed(false)
            else -> component.model.toggleCollapsed(true)
        }
    }
}
