package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of DropdownComponent: the entries offered, the one picked, the header shown over the
 * closed dropdown, and how each entry is drawn (as a component, or else as a line of text).
 */
class DropdownModel<T> : BaseComponentModel<DropdownModel<T>>() {

    var headerText: MNString = MNString.EMPTY
    var entries: List<T> = emptyList()
    var selectedItem: T? = null
    /** Makes the component that shows an entry; takes precedence over dataRenderer. */
    var componentRenderer: MNResponder<Any?, Any?>? = null
    /** Makes the text that shows an entry; the entry's toString when neither renderer is set. */
    var dataRenderer: MNResponder<Any?, Any?>? = null
    var onItemSelectedHandler: MNConsumer<T>? = null

    /** Picks the entry, shows it in the header and tells the handler. */
    fun selectItem(item: T) {
        selectedItem = item
        onItemSelectedHandler?.accept(item)
        markDirty()
    }
}
