/*
 * Holds one global feature's id, name, icon, selection flag and tap handlers. Name, icon and
 * selection are kept in Compose state, so composables that read them recompose when they change.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.models.strings.MNString

class GlobalFeatureState(
    val id: Long,
    name: MNString,
    iconId: Int,
    isSelected: Boolean = false,
    selectionHandler: (() -> Unit)? = null,
    reselectionHandler: (() -> Unit)? = null,
) {
    private val nameState = mutableStateOf(name)
    var name: MNString
        get() = nameState.value
        set(value) { nameState.value = value }

    /**
     * These two are plain fields, not state, so reassigning them does not by itself trigger
     * recomposition.
     */
    var selectionHandler: (() -> Unit)? = selectionHandler
    var reselectionHandler: (() -> Unit)? = reselectionHandler

    private val iconIdState = mutableStateOf(iconId)
    var iconId: Int
        get() = iconIdState.value
        set(value) { iconIdState.value = value }

    private val selectedState = mutableStateOf(isSelected)
    var isSelected: Boolean
        get() = selectedState.value
        set(value) { selectedState.value = value }
}
