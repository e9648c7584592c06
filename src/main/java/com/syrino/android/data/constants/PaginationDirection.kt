package com.syrino.android.data.constants

/**
 * Lint-only typedef: 0 pages to older items, 1 to newer ones.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PaginationDirection
{
    companion object
    {
        const val BACKWARDS = 0
        const val FORWARD = 1

        fun getLogString(direction: Int): String = when (direction)
        {
            BACKWARDS -> "BACKWARDS"
            FORWARD -> "FORWARD"
            else -> "UNKNOWN ($direction)"
        }
    }
}
