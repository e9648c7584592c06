package app.html.callbacks

import android.graphics.Rect
import android.view.View
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.views.CustomTextView

/**
 * `(Any?) -> Unit` actions for [DropdownComponent].
 *
 * - kind 0: sets the header text from the model
 * - other kinds: brings the view on screen, focuses the dropdown container and opens the dropdown
 */
class DropdownViewAction(
    private val dropdown: DropdownComponent,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(v: Any?) = when (kind) {
        // Expects a CustomTextView; the header text is read fresh from the model on every call.
        0 -> (v as CustomTextView).setText(
            (dropdown.model as DropdownModel).headerText,
        )
        else -> (v as View).let { anchor ->
            val rect = Rect()
            // Asks for the anchor's whole drawing rectangle so any scrolling parent brings the
            // full view into sight.
            anchor.getDrawingRect(rect)
            anchor.requestRectangleOnScreen(rect)
            // Current focus is cleared before the container takes focus, so focus cannot stay on
            // another field when the dropdown opens.
            AppUtil.clearCurrentFocus()
            dropdown.binding().dropdownContainer.requestFocus()
            dropdown.openDropdown()
        }
    }
}
