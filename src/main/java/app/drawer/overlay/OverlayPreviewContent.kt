/*
 * Shows the grouped activity map in a full-size, top-to-bottom lazy column driven by the caller's
 * list state, with the rows supplied by ActivityOverlayItems.
 */
package app.drawer.overlay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun OverlayPreviewContent(
    listState: LazyListState,
    items: Map<String, List<ActivityData>>,
) {
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        reverseLayout = false,
        content = ActivityOverlayItems(items)
    )
}
