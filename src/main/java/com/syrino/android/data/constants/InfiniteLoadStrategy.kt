package com.syrino.android.data.constants

/**
 * The directions in which a paged list loads more items.
 */
enum class InfiniteLoadStrategy
{
    NONE,
    FORWARD,
    BACKWARD,
    BOTH
}
