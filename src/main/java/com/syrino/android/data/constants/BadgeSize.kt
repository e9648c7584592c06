package com.syrino.android.data.constants

/**
 * Badge sizes from the smallest (0) to the largest (4). Lint-only typedef.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BadgeSize
{
    companion object
    {
        const val TINY = 0
        const val SMALL = 1
        const val MEDIUM = 2
        const val LARGE = 3
        const val HUGE = 4

        // The largest size stays where it is.
        @JvmStatic
        fun getNextSizeUp(size: Int): Int = (size + 1).coerceAtMost(HUGE)
    }
}
