package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

/**
 * Typed text that did not resolve to a personal link ([kind] 0): the field shows its error, which
 * keeps the links from being saved until it is fixed.
 */
class LinkInputConsumer(private val component: LinkEditComponent, private val kind: Int) :
    MNConsumer<LinkEditComponent>, Serializable {
    override fun acceptThrows(editor: LinkEditComponent) {
        editor.model.setHasError(true)
        editor.model.markDirty()
    }
}
