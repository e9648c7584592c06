package app.html.callbacks

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Dropdown item renderer. kind 0 renders the component made by the component renderer, any
 * other kind the text made by the data renderer.
 */
class DropdownItemAcceptor(
    private val dropdown: DropdownComponent,
    renderer: MNResponder<*, *>,
    private val kind: Int,
) : MNTriResponder<Any, Any?, Any?, Any?> {
    // The dropdown hands over its renderer with unknown type arguments; each item is passed in as is.
    @Suppress("UNCHECKED_CAST")
    private val renderer = renderer as MNResponder<Any?, Any?>

    /**
     * The kind decides how the renderer's result is cast; a result of another type throws
     * ClassCastException.
     */
    override fun accept(item: Any?, parent: Any?, isSelected: Any?): Any = when (kind) {
        // In this branch isSelected is never read; only the text renderer uses it.
        0 -> dropdown.renderComponentItem(renderer.accept(item) as BaseComponent<*, *>, parent as ViewGroup)
        else -> dropdown.renderTextItem(renderer.accept(item) as String, parent as ViewGroup, isSelected as Boolean)
    }
}
