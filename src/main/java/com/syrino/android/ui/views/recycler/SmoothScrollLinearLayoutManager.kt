package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose smooth scrolls bring the target item to the start of the list,
 * taking slowFactor times as long per pixel as a default smooth scroll.
 */
open class SmoothScrollLinearLayoutManager(
    context: Context,
    orientation: Int,
    private val slowFactor: Int,
) : LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) * maxOf(slowFactor, 1)
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
