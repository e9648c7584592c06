package com.syrino.android.ui.utils

/**
 * How much of a view shows on screen: its size, and the visible part in pixels and as a fraction
 * of each side.
 */
data class ViewVisibility(
    val width: Int,
    val height: Int,
    val widthPercent: Float,
    val visibleWidth: Int,
    val heightPercent: Float,
    val visibleHeight: Int
)
