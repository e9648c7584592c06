package com.syrino.android.data.constants

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SpaceTagSizes(val minHeight: Dp)
{
    SMALL(24.dp),
    MEDIUM(32.dp),
    LARGE(40.dp)
}
