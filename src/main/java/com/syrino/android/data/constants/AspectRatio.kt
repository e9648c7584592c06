package com.syrino.android.data.constants

/**
 * Width to height ratios; ratio is width over height, so a ratio under 1 is portrait.
 */
enum class AspectRatio(val widthUnit: Int, val heightUnit: Int)
{
    SQUARE(1, 1),
    HD(16, 9),
    ULTRA_WIDE(3, 1);

    val ratio: Float get() = widthUnit.toFloat() / heightUnit

    companion object
    {
        @JvmStatic
        fun isPortrait(ratio: Float): Boolean = ratio < 1f
    }
}
