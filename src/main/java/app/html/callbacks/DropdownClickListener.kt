/*
 * Opens a dropdown on click; every kind value leads to the same openDropdown call.
 */
package app.html.callbacks

import android.view.View
import com.syrino.android.ui.components.DropdownComponent

/**
 * Opens the dropdown of a [DropdownComponent] on click.
 */
class DropdownClickListener(
    private val dropdown: DropdownComponent,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * Kind is kept but does not change the outcome.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> dropdown.openDropdown()
            else -> dropdown.openDropdown()
        }
    }
}
