package com.syrino.android.ui.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Pixels to dp at the current screen density. */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
