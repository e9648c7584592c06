package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.tag.SmallRadiusDp
import app.tag.TagSizeContentPadding
import app.tag.TagSizeLabelMediumStyle
import app.tag.TagSizeLabelSmallStyle
import app.tag.TagSizeLabelSmallText
import app.tag.TagSizeRadius
import app.tag.TagSizeSmallRadius
import app.tag.TagSizeSpacedPadding
import com.syrino.android.app.theme.MNTextStyle

/**
 * A tag's corners, padding and label style, read from the theme in composition; only sizes with an
 * [avatarSize] draw their icons.
 */
enum class TagSize(
    val cornerRadius: @Composable () -> Dp,
    val contentPadding: @Composable () -> PaddingValues,
    val labelStyle: @Composable () -> MNTextStyle,
    val avatarSize: Dp?,
) {
    Large({ TagSizeRadius }, { TagSizeSpacedPadding }, { TagSizeLabelMediumStyle() }, 20.dp),
    Medium({ TagSizeSmallRadius }, { TagSizeContentPadding }, { TagSizeLabelSmallStyle() }, 16.dp),
    Small(SmallRadiusDp, { TagSizeContentPadding }, { TagSizeLabelSmallText() }, null);

    val supportsAvatar: Boolean get() = avatarSize != null
}
