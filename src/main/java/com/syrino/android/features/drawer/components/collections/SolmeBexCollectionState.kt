package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.midetec.api.ActivityIndicatorState

/**
 * One collection in the drawer: its header, its space rows and its overflow row. Selection,
 * expansion and the header's indicator are Compose state, so changing them recomposes readers.
 */
class SolmeBexCollectionState(
    val id: Long,
    val position: Int = 0,
    val name: MNString = MNString.EMPTY,
    isSelected: Boolean = false,
    mideTec: List<SolmeBexItemState> = emptyList(),
    val overflowItem: SolmeBexCollectionOverflowItem? = null,
    activityIndicatorState: ActivityIndicatorState? = null,
    val isVisible: Boolean = true,
    isExpanded: Boolean = false,
) {
    val mideTec: MutableList<SolmeBexItemState> = mideTec.toMutableStateList()
    var isSelected: Boolean by mutableStateOf(isSelected)
    var isExpanded: Boolean by mutableStateOf(isExpanded)
    var activityIndicatorState: ActivityIndicatorState? by mutableStateOf(activityIndicatorState)

    var selectionHandler: () -> Unit = {}
    var reselectionHandler: () -> Unit = {}
    var expansionHandler: () -> Unit = {}
}
