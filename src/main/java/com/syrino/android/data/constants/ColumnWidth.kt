package com.syrino.android.data.constants

import android.view.ViewGroup

/**
 * Column presets of a horizontal split container, read as left, center and right weights. A
 * WRAP_CONTENT weight keeps the column at its natural width.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ColumnWidth
{
    companion object
    {
        const val EQUAL = 0
        const val LEFT_ONLY = 2
        const val LEFT_AND_RIGHT = 3 // left and right, no centre: the event card sets it on its left-only RSVP row
        const val WRAP_LEFT = 4
        const val CENTER_ONLY = 311

        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        @JvmStatic
        fun getLeftWeight(width: Int): Int = when (width)
        {
            LEFT_ONLY -> 1
            CENTER_ONLY -> 0
            WRAP_LEFT -> WRAP
            else -> 1
        }

        @JvmStatic
        fun getCenterWeight(width: Int): Int = when (width)
        {
            LEFT_ONLY, LEFT_AND_RIGHT, WRAP_LEFT -> 0
            else -> 1
        }

        @JvmStatic
        fun getRightWeight(width: Int): Int = when (width)
        {
            LEFT_ONLY, CENTER_ONLY -> 0
            else -> 1
        }
    }
}
