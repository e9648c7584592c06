package com.syrino.android.data.constants

import android.view.Gravity
import com.syrino.android.app.component.HorizontalAlignment

/**
 * Lint-only typedef of horizontal alignments: 0 left, 1 center, 2 right.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HorizontalAlignmentStyle
{
    companion object
    {
        const val LEFT = 0
        const val CENTER = 1
        const val RIGHT = 2

        @JvmStatic
        fun mapStyleToGravity(style: Int): Int = when (style)
        {
            CENTER -> Gravity.CENTER_HORIZONTAL
            RIGHT -> Gravity.END
            else -> Gravity.START
        }

        @JvmStatic
        fun mapStyleToAlignment(style: Int): HorizontalAlignment = when (style)
        {
            CENTER -> HorizontalAlignment.CENTER
            RIGHT -> HorizontalAlignment.RIGHT
            else -> HorizontalAlignment.LEFT
        }
    }
}
