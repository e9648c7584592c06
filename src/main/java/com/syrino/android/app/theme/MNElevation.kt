/*
 * Holds the theme's elevation steps in dp; MNElevation() with no arguments gives the standard
 * scale.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class MNElevation(
    val none: Dp = 0.dp,
    val low: Dp = 1.dp,
    val medium: Dp = 2.dp,
    val high: Dp = 3.dp,
    val veryHigh: Dp = 6.dp,
)
