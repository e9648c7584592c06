package com.syrino.android.presenters.utils

/** Number helpers. */
object MathUtil {

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)

    /** The height for [width] at an aspect ratio of width over height. */
    @JvmStatic
    fun getHeightFromAspectRatio(width: Int, aspectRatio: Float): Int = (width / aspectRatio).toInt()
}
