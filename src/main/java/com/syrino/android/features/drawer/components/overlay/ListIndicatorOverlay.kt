package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.drawer.overlay.IndicatorIndexLookup
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.indicators.components.MoreActivityPill

/**
 * Where a list has rows with activity out of view: the selectors give the index of the first row
 * (start) and of the last row (end) with activity, or null.
 */
class ListIndicatorOverlayState(
    val listState: LazyListState,
    private val startIndexSelector: (LazyListState) -> Int?,
    private val endIndexSelector: (LazyListState) -> Int?,
) {
    /** The row with activity above the visible rows, if any. */
    val topIndex: Int? get() = IndicatorIndexLookup(startIndexSelector, this, 1).invoke()

    /** The row with activity below the visible rows, if any. */
    val bottomIndex: Int? get() = IndicatorIndexLookup(endIndexSelector, this, 0).invoke()
}

@Composable
fun rememberMoreActivityIndicatorOverlayState(
    startIndexSelector: (LazyListState) -> Int?,
    endIndexSelector: (LazyListState) -> Int?,
    listState: LazyListState = rememberLazyListState(),
): ListIndicatorOverlayState = remember(listState) {
    ListIndicatorOverlayState(listState, startIndexSelector, endIndexSelector)
}

/**
 * Draws over the list a "more activity" indicator at the top and at the bottom while rows with
 * activity lie out of view there; each indicator gets the index of that row.
 */
@Composable
fun ListIndicatorOverlay(
    state: ListIndicatorOverlayState,
    topIndicator: @Composable (index: Int) -> Unit,
    bottomIndicator: @Composable (index: Int) -> Unit,
) {
    val top by remember(state) { derivedStateOf { state.topIndex } }
    val bottom by remember(state) { derivedStateOf { state.bottomIndex } }
    Box(Modifier.fillMaxSize()) {
        top?.let { index ->
            Box(Modifier.align(Alignment.TopCenter).padding(top = 16.dp)) { topIndicator(index) }
        }
        bottom?.let { index ->
            Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp)) { bottomIndicator(index) }
        }
    }
}

@Preview
@Composable
fun MoreActivityOverlayPreview() {
    // Rows 0 and 29 have activity, so the indicators show while they are out of view.
    val state = rememberMoreActivityIndicatorOverlayState({ 0 }, { 29 })
    MNTheme {
        Box(Modifier.fillMaxSize()) {
            LazyColumn(state = state.listState) {
                items(30) { DrawerText(text = MNString.fromString("Space ${it + 1}")) }
            }
            ListIndicatorOverlay(state, { MoreActivityPill(onClick = {}) }, { MoreActivityPill(onClick = {}) })
        }
    }
}
