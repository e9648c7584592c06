package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view whose flings end on an item: with a SnappyLinearLayoutManager the fling is
 * turned into a smooth scroll to the item that manager picks.
 */
open class SnappyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val manager = layoutManager as? SnappyLinearLayoutManager ?: return super.fling(velocityX, velocityY)
        smoothScrollToPosition(manager.getPositionForVelocity(velocityX, velocityY))
        return true
    }
}
