package app.html.callbacks

import android.widget.PopupWindow
import com.syrino.android.ui.components.DropdownComponent

/**
 * Clears [DropdownComponent.popupWindow] when the dropdown popup closes.
 */
class DropdownDismissListener(private val dropdown: DropdownComponent) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        // Dropping the reference after dismissal means the component no longer holds a closed
        // popup.
        dropdown.popupWindow = null
    }
}
