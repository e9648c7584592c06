/*
 * Passes a click on a dynamic title header to one of its four listeners, chosen by the action
 * code, and hands the header component itself to that listener.
 */
package app.titleheader

import android.view.View
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

class HeaderActionClickListener(
    private val component: DynamicTitleHeaderComponent,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> component.leftButtonClickListener.accept(component)
            1 -> component.rightButtonClickListener.accept(component)
            // When the image or tag listener is null, the click does nothing.
            2 -> component.imageClickListener?.accept(component)
            else -> component.tagClickListener?.accept(component)
        }
    }
}
