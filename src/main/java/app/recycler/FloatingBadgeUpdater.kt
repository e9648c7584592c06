/*
 * Copies the floating badge state held on the recycler component's model onto a given sticky toast
 * view, so the view matches the model after each call.
 */
package app.recycler

import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.views.StickyToastView

class FloatingBadgeUpdater(private val component: RecyclerComponent) : (StickyToastView) -> Unit {
    override operator fun invoke(toastView: StickyToastView) {
        // Throws if the component's model is not a RecyclerModel.
        val model: RecyclerModel = this.component.getModel() as RecyclerModel
        toastView.setStyle(model.getFloatingBadgeStyle())
        toastView.setTitle(model.getFloatingBadgeText().get(toastView.context))
        // Without an icon resource, any earlier icon is cleared rather than left in place.
        if (model.getFloatingBadgeIconRes() != null) {
            toastView.setRightIcon(model.getFloatingBadgeIconRes()!!)
        } else {
            toastView.clearRightIcon()
        }
        toastView.toggleSpinner(model.getShowFloatingBadgeSpinner())
    }
}
