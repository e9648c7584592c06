/*
 * Handles clicks on the legacy edit field: mode 0 invokes the error-click handler only while the
 * field is enabled and shows error text, and any other mode clears the input.
 */
package app.html.callbacks

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.ui.components.LegacyEditComponent

class LegacyEditClickListener(private val component: LegacyEditComponent, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (mode) {
            0 -> if (component.model.isEnabled && component.model.hasErrorText) {
                MNCallback.safeInvoke(component.onErrorClickHandler, component)
            }
            else -> component.inputEditText.clear()
        }
    }
}
