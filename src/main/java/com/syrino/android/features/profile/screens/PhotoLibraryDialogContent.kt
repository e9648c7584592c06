/*
 * Fills a small dialog for choosing a photo source. It shows a horizontally scrolling row of
 * badges, one per PhotolibraryItem value, then a photo library action and a cancel gutter action.
 * Each badge reports its own item through onItemClick. The photo library action reports Recent,
 * and cancel reports nothing.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

@Composable
private fun SmallDialogScope.PhotoLibraryDialogContent(onItemClick: (PhotolibraryItem) -> Unit) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        contentPadding = PaddingValues(horizontal = MNTheme.spaces.spacing100),
        modifier = Modifier.fillMaxWidth()
    ) {
        // values() yields every constant in declaration order, so the badges appear in that order
        // and adding a constant adds a badge.
        items(PhotolibraryItem.values()) { item ->
            SimpleBadge(model = item.badge, onClick = { onItemClick(item) })
        }
    }
    // This action reaches the same choice as the Recent badge.
    Action(
        MNString.fromStringRes(R.string.photo_library),
        { onItemClick(PhotolibraryItem.Recent) },
        false,
    )

    // Cancel passes an empty callback, so onItemClick is not called for it.
    GutterActions(
        MNString.fromStringRes(R.string.cancel),
        {},
    )
}
