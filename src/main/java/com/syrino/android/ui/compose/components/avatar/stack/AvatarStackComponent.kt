package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageModel
import io.AvatarStackBorderDrawer
import io.AvatarStackLazyRowContent
import io.AvatarStackSyncCoroutine

/**
 * Overlapping avatars in a row. Each avatar keeps its border ring and cuts a gap into the one
 * before it; when the model changes, avatars that left fade out and new ones come in.
 */
@Composable
fun AvatarStackComponent(
    model: AvatarStackModel,
    style: AvatarStackStyle,
    modifier: Modifier = Modifier,
) {
    val list = remember { model.avatarItems.toMutableStateList() }
    LaunchedEffect(model) { AvatarStackSyncCoroutine(list, model) }
    // Neighbours' centres are diameter * (1 - multiplier) apart, each box adding a border per side.
    val overlap = style.size.diameter * style.spacing.multiplier + style.size.borderSize * 2
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(-overlap),
        content = AvatarStackLazyRowContent(list, style, MNTheme.colors.background),
    )
}

/** Sizes an avatar to its diameter plus its border, and draws the ring or the gap around it. */
fun Modifier.getShape(style: AvatarStackStyle, isLast: Boolean, isFirst: Boolean, overlapColor: Color?): Modifier =
    this
        .size(style.size.diameter + style.size.borderSize * 2)
        .drawWithContent(AvatarStackBorderDrawer(style, isFirst, isLast, overlapColor))

/** Three avatars at every size and spacing. */
@Composable
internal fun Preview() = MNTheme {
    Column {
        AvatarStackSpacing.entries.forEach { spacing ->
            AvatarStackSize.entries.forEach { size ->
                AvatarStackComponent(
                    AvatarStackModel((1..3).map { AvatarStackItem(it, ImageModel.simpleAvatarImageModel("")) }),
                    AvatarStackStyle(size, spacing),
                )
            }
        }
    }
}
