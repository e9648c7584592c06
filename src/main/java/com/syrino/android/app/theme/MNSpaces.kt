package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps; the number is the multiple of the 8 dp base (spacing100), so spacing050 is 4 dp.
 */
@Immutable
data class MNSpaces(
    val spacing025: Dp = 2.dp,
    val spacing030: Dp = 3.dp,
    val spacing050: Dp = 4.dp,
    val spacing100: Dp = 8.dp,
    val spacing150: Dp = 12.dp,
    val spacing200: Dp = 16.dp,
    val spacing300: Dp = 24.dp,
    val spacing400: Dp = 32.dp,
    val spacing500: Dp = 40.dp,
    val spacing800: Dp = 64.dp,
)

/**
 * Shapes of the theme's components.
 */
@Immutable
data class MNShapes(
    val small: androidx.compose.ui.graphics.Shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp),
)
