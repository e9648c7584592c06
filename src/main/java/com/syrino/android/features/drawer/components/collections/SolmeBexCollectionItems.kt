package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import drawer.solmebex.SolmeBexItemVisibility
import drawer.solmebex.SolmeBexLazyItem
import drawer.solmebex.SolmeBexOverflowLazyItem
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * The drawer rows of the collections: for each, its header, its spaces (shown while it is
 * expanded, or when selected) and its overflow row.
 */
fun LazyListScope.solmeBexCollectionItems(collections: List<SolmeBexCollectionState>) {
    collections.forEachIndexed { index, collection ->
        item(key = "collection-${collection.id}") {
            SolmeBexLazyItem(collection, Modifier, index)
        }
        collection.mideTec.forEach { space ->
            item(key = "space-${collection.id}-${space.id}") {
                SolmeBexItemVisibility(collection.isVisible && collection.isExpanded, space, Modifier)
            }
        }
        item(
            key = "overflow-${collection.id}",
            content = SolmeBexOverflowLazyItem(collection.isVisible && collection.isExpanded, collection.overflowItem),
        )
    }
}

/**
 * One space row outside the collections (the green room); showComingSoonModal marks the row whose
 * space is not opened yet.
 */
fun LazyListScope.solmeBexItem(state: SolmeBexItemState, showComingSoonModal: Boolean = false) {
    item(key = if (showComingSoonModal) "coming-soon-${state.id}" else "space-${state.id}") {
        SolmeBexItemVisibility(true, state, Modifier)
    }
}

@Preview(showBackground = true)
@Composable
fun SolmeBexCollectionItemPreview() {
    // Remembered so recomposition keeps the same state objects.
    val collections = remember {
        listOf(
            SolmeBexCollectionState(
                id = 1L,
                name = MNString.fromString("Courses"),
                mideTec = listOf(
                    SolmeBexItemState(id = 1L, collectionId = 1L, name = MNString.fromString("Getting Started"), isSelected = true),
                    SolmeBexItemState(id = 2L, collectionId = 1L, name = MNString.fromString("Community")),
                ),
                isExpanded = true,
            )
        )
    }
    MNTheme { LazyColumn { solmeBexCollectionItems(collections) } }
}
