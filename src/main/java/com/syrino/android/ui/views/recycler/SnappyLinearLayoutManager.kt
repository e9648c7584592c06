package com.syrino.android.ui.views.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear layout manager that tells a SnappyRecyclerView which item a fling should come to rest
 * on. By default that is the item nearest the start, one further in the fling's direction.
 */
open class SnappyLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    open fun getPositionForVelocity(velocityX: Int, velocityY: Int): Int {
        val first = findFirstVisibleItemPosition()
        if (first == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return 0
        val velocity = if (orientation == HORIZONTAL) velocityX else velocityY
        val target = if (velocity > 0) first + 1 else first
        return target.coerceIn(0, maxOf(itemCount - 1, 0))
    }
}
