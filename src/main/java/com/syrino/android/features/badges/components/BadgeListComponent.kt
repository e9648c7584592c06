/*
 * Shows badges in a vertically infinite-loading list driven by the model's indexable pageable
 * source, plus a preview built from sample data. The list asks the pageable model for its count,
 * renders each index through BadgeListItemComponent with a shared style, avatar style and optional
 * click handler, and skips indices whose item is null.
 */
package com.syrino.android.features.badges.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.features.badges.components.styles.DefaultBadgeListStyle
import com.syrino.android.features.badges.samples.SampleBadgeData
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

@Composable
fun BadgeListComponent(
    model: BadgeListModel,
    modifier: Modifier = Modifier,
    style: BadgeListStyle = DefaultBadgeListStyle(),
    onClick: ((BadgeListItemModel) -> Unit)? = null
) {
    // Built fresh on each composition and shared by every row rather than created per item.
    val avatarStyle = BadgeSingleAvatarStyle()

    VerticalInfiniteLoadingComponent(
        InfiniteLoadingModel(model.pageableModel),
        {
            // Indices run from 0 up to count minus 1; an index where getItem returns null emits no
            // row.
            items(model.pageableModel.count) { index ->
                model.pageableModel.getItem(index)?.let { item ->
                    BadgeListItemComponent(item, style, avatarStyle, onClick)
                }
            }
        },
        modifier
    )
}

@Composable
internal fun BadgeListComponentPreview() {
    // remember keeps one model across recompositions so the sample pageable source is not rebuilt
    // each time.
    val model = remember {
        BadgeListModel(SimpleIndexablePageableModel(SampleBadgeData.badgeListItems()))
    }

    MNTheme {
        BadgeListComponent(model)
    }
}
