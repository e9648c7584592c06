package com.syrino.android.features.badges.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.text.TextComponent

/** One row of the badge list: the badge's avatar and title; a tap hands the item to [onClick]. */
@Composable
fun BadgeListItemComponent(
    item: BadgeListItemModel,
    style: BadgeListStyle,
    avatarStyle: BadgeSingleAvatarStyle,
    onClick: ((BadgeListItemModel) -> Unit)?,
) {
    val spacing = style.itemSpacing()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (onClick != null) it.clickable { onClick(item) } else it }
            .padding(horizontal = spacing, vertical = spacing / 2),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SingleAvatarComponent(item.singleAvatarModel, avatarStyle)
        TextComponent(model = item.titleModel, style = style.titleTextStyle())
    }
}
