/*
 * Forwards an icon click on a link row to the LinkModel's left icon listener for mode 0 or its
 * right one otherwise, passing the model; a null listener means nothing happens.
 */
package app.html.callbacks

import android.view.View
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel

class LinkIconClickListener(private val component: LinkComponent, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (mode) {
            0 -> (component.model as LinkModel).leftIconClickListener?.accept(component.model)
            else -> (component.model as LinkModel).rightIconClickListener?.accept(component.model)
        }
    }
}
