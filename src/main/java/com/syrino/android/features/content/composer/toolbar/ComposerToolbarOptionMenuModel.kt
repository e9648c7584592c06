package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The composer's make-it-better menu: the text enhancement types to offer, and whether an undo
 * entry follows them.
 */
class ComposerToolbarOptionMenuModel : BaseComponentModel<ComposerToolbarOptionMenuModel>()
{
    /** Null until the types are fetched on the menu's first opening. */
    var menuData: List<ObbeRiaTypeData>? = null
    var showUndoOption = false
    /** After an option is picked the menu jumps back to its first page. */
    var resetMenuOnEventClick = true
    /** Gets the picked type's key. */
    var onEventOptionClick: MNConsumer<String>? = null
    var onUndoClick: MNAction? = null
}
