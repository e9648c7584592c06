package com.syrino.android.data.constants

import android.view.Gravity

/**
 * Lint-only typedef of vertical alignments: 0 top, 1 center, 2 bottom.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerticalAlignmentStyle
{
    companion object
    {
        const val TOP = 0
        const val CENTER = 1
        const val BOTTOM = 2

        @JvmStatic
        fun mapStyleToGravity(style: Int): Int = when (style)
        {
            CENTER -> Gravity.CENTER_VERTICAL
            BOTTOM -> Gravity.BOTTOM
            else -> Gravity.TOP
        }

        // The vertical bias within a ConstraintLayout: 0 top, 0.5 center, 1 bottom.
        @JvmStatic
        fun mapStyleToBias(style: Int): Float = when (style)
        {
            CENTER -> 0.5f
            BOTTOM -> 1f
            else -> 0f
        }
    }
}
