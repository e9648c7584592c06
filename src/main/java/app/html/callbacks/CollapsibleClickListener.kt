/*
 * Flips a collapsible container between expanded and collapsed on each click by passing the
 * negation of the model's current isExpanded flag.
 */
package app.html.callbacks

import android.view.View
import com.syrino.android.ui.components.CollapsibleContainerComponent

/**
 * Toggles the expansion of a [CollapsibleContainerComponent].
 */
class CollapsibleClickListener(
    private val component: CollapsibleContainerComponent,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 and every other kind run this same toggle.
            0 -> component.toggleExpansion(!component.model.isExpanded)

            else -> component.toggleExpansion(!component.model.isExpanded)
        }
    }
}
