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
        const val LEFT_FILL = 2 // left fills, right keeps its width: a title and its value, a field and its delete icon, a left-only row
        const val LEFT_AND_RIGHT = 3 // left and right, no centre: the event card sets it on its left-only RSVP row
        const val WRAP_LEFT = 4
        const val CENTER_FILL = 311 // centre fills between the left and right at their widths: a centre-only row, "You're going!" and "Change RSVP"

        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        @JvmStatic
        fun getLeftWeight(width: Int): Int = when (width)
        {
            WRAP_LEFT, CENTER_FILL -> WRAP
            else -> 1
        }

        @JvmStatic
        fun getCenterWeight(width: Int): Int = when (width)
        {
            LEFT_FILL, LEFT_AND_RIGHT, WRAP_LEFT -> 0
            else -> 1
        }

        @JvmStatic
        fun getRightWeight(width: Int): Int = when (width)
        {
            LEFT_FILL, CENTER_FILL -> WRAP
            else -> 1
        }
    }
}
