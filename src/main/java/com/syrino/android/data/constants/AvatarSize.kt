package com.syrino.android.data.constants

import android.view.View
import kotlin.math.roundToInt

/**
 * Avatar sizes are their diameter in dp. Lint-only typedef; any other Int is rejected by
 * isValidSize.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AvatarSize
{
    companion object
    {
        const val SIZE_16 = 16
        const val SIZE_20 = 20
        const val SIZE_24 = 24
        const val SIZE_32 = 32
        const val SIZE_40 = 40
        const val SIZE_48 = 48
        const val SIZE_56 = 56
        const val SIZE_64 = 64
        const val SIZE_80 = 80
        const val SIZE_96 = 96
        const val SIZE_120 = 120

        private val SIZES = intArrayOf(SIZE_16, SIZE_20, SIZE_24, SIZE_32, SIZE_40, SIZE_48, SIZE_56, SIZE_64, SIZE_80, SIZE_96, SIZE_120)

        @JvmStatic
        fun isValidSize(size: Int): Boolean = size in SIZES

        // The diameter in pixels for the view's screen density.
        @JvmStatic
        fun getDimenFromAvatarSize(view: View, size: Int): Int =
            (size * view.resources.displayMetrics.density).roundToInt()
    }
}
