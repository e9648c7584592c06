/*
 * Size presets for an avatar stack: each sets a circle diameter and a border width, which is 2dp
 * unless MEDIUM or LARGE override it.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
enum class AvatarStackSize(
    val diameter: Dp,
    val borderSize: Dp = 2.dp,
) {

    XTINY(diameter = 16.dp),
    TINY(diameter = 24.dp),
    XSMALL(diameter = 32.dp),
    SMALL(diameter = 40.dp),
    MEDIUM(diameter = 64.dp, borderSize = 3.dp),
    LARGE(diameter = 96.dp, borderSize = 4.dp)
}
