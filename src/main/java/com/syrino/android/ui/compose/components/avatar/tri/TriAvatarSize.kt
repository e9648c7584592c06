package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrino.android.app.theme.MNTextStyle

/**
 * The square three avatars fit in, each avatar's diameter, the gap kept around an overlapping
 * avatar, and the style of the "+n" count.
 */
@Immutable
enum class TriAvatarSize(val totalSize: Dp, val avatarSize: Dp, val spacing: Dp, val textStyle: MNTextStyle) {
    SMALL(40.dp, 22.dp, 2.dp, MNTextStyle(FontWeight.Bold, 10.sp, 12.sp)),
}
