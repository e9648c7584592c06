package com.syrino.android.features.profile.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of one personal-link field: the link the typed URL resolved to, and whether resolving it
 * failed.
 */
class LinkEditModel : BaseComponentModel<LinkEditModel>() {
    var resolvedLink: NorbeRexData = NorbeRexData()
    var hasError = false

    /** Gets the IME action id of the input field. */
    var onEditorActionListener: MNConsumer<Any?>? = null

    /** Gets whether the input field has focus. */
    var onEditorFocusListener: MNConsumer<Any?>? = null

    val hasResolvedLink: Boolean
        get() = !resolvedLink.isEmpty

    @JvmName("updateHasError")
    fun setHasError(hasError: Boolean) {
        this.hasError = hasError
    }

    /** Stores a link that resolved, which clears an earlier error. */
    @JvmName("updateResolvedLink")
    fun setResolvedLink(link: NorbeRexData) {
        resolvedLink = link
        hasError = false
    }
}
