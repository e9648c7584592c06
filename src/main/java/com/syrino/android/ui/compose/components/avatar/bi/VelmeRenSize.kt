package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Test tag of the two-avatar box. */
const val BI_AVATAR_TEST_TAG = "bi_avatar"

/**
 * The square both avatars fit in, each avatar's diameter, and the gap the first one keeps around
 * the second where they overlap.
 */
@Immutable
enum class VelmeRenSize(val totalSize: Dp, val avatarSize: Dp, val spacing: Dp) {
    SMALL(40.dp, 28.dp, 2.dp),
    MEDIUM(48.dp, 32.dp, 2.dp),
}
