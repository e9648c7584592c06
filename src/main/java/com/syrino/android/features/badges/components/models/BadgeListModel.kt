/*
 * Immutable wrapper for the pageable source BadgeListComponent reads its count and rows from.
 */
package com.syrino.android.features.badges.components.models

import androidx.compose.runtime.Immutable
import com.syrino.android.data.contracts.IndexablePageableModel

@Immutable
data class BadgeListModel(
    val pageableModel: IndexablePageableModel<BadgeListItemModel>
)
