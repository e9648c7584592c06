/*
 * Holds the data for one item of a collection (`collectionId`), with fixed values set at
 * construction. Selection and the two tap handlers sit in private `mutableStateOf` holders behind
 * plain var properties, so composables that read them recompose when they are reassigned.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.PromotedIndicatorState

class SolmeBexItemState(
    val id: Long,
    val collectionId: Long,
    val name: MNString = MNString.EMPTY,
    val position: Int = 0,
    val avatarUrl: String = String.empty(),
    val activityIndicatorState: ActivityIndicatorState? = null,
    val promotedIndicatorState: PromotedIndicatorState? = null,
    val showCoachmark: Boolean = false,
    isSelected: Boolean = false,
) {
    /**
     * The `isSelected` constructor argument only seeds this holder, and later writes go through
     * the property below.
     */
    private val selectedState = mutableStateOf(isSelected)
    var isSelected: Boolean
        get() = selectedState.value
        set(value) { selectedState.value = value }

    /**
     * Defaults to an empty lambda, so callers can invoke the handler without a null check before
     * one is assigned.
     */
    private val selectionHandlerState = mutableStateOf<() -> Unit>({})
    var selectionHandler: () -> Unit
        get() = selectionHandlerState.value
        set(value) { selectionHandlerState.value = value }

    /**
     * Handler for if the space is tapped again while already selected
     * */
    private val reselectionHandlerState = mutableStateOf<() -> Unit>({})
    var reselectionHandler: () -> Unit
        get() = reselectionHandlerState.value
        set(value) { reselectionHandlerState.value = value }
}
