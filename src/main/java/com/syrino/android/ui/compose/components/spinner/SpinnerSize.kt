/*
 * Fixed spinner diameters, which SpinnerComponent applies through requiredSize.
 */
package com.syrino.android.ui.compose.components.spinner

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SpinnerSize(
    val size: Dp
) {
    SIZE_16(16.dp),
    SIZE_24(24.dp)
}
