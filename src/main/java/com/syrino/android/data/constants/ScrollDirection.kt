package com.syrino.android.data.constants

import kotlin.math.abs

/**
 * Lint-only typedef of the direction of a drag, given as start minus current position.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ScrollDirection
{
    companion object
    {
        const val NONE = 0
        const val LEFT = 1
        const val RIGHT = 2
        const val UP = 3
        const val DOWN = 4

        @JvmStatic
        fun isHorizontal(direction: Int): Boolean = direction == LEFT || direction == RIGHT

        // The larger delta picks the axis; a positive delta means the finger moved left or up.
        @JvmStatic
        fun getDirectionFromDeltas(deltaX: Float, deltaY: Float): Int = when
        {
            deltaX == 0f && deltaY == 0f -> NONE
            abs(deltaX) >= abs(deltaY) -> if (deltaX > 0) LEFT else RIGHT
            else -> if (deltaY > 0) UP else DOWN
        }
    }
}
