package com.syrino.android.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A HorizontalListView that tracks the item under its center: the current view listener hears
 * each change of it. It starts (and resets) scrolled to the start index, can turn overshoot off,
 * and hands touches to an outside touch listener and gesture detector as well.
 */
class SpaceHorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalListView(context, attrs) {

    interface OnCurrentViewChangeListener {
        fun onViewChange(view: View)
    }

    private var startIndex = 0
    /** The first and last loaded items, kept for the adapter's paging. */
    var startItem: Any? = null
        private set
    var endItem: Any? = null
        private set
    private var externalTouchListener: OnTouchListener? = null
    private var externalGestureDetector: GestureDetector? = null
    private var currentViewChangeListener: OnCurrentViewChangeListener? = null
    private var currentView: View? = null

    fun setStartIndex(index: Int) {
        startIndex = index
    }

    fun setStartAndEnd(start: Any?, end: Any?) {
        startItem = start
        endItem = end
    }

    fun setOvershootEnabled(enabled: Boolean) {
        overScrollMode = if (enabled) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }

    fun setExternalTouchListener(listener: OnTouchListener?) {
        externalTouchListener = listener
    }

    fun setExternalGestureListener(detector: GestureDetector?) {
        externalGestureDetector = detector
    }

    fun setCurrentViewChangeListener(listener: OnCurrentViewChangeListener?) {
        currentViewChangeListener = listener
    }

    /** Scrolls back to the start index once laid out. */
    fun reset() {
        currentView = null
        post {
            val child = itemContainer.getChildAt(startIndex.coerceAtMost(itemContainer.childCount - 1).coerceAtLeast(0))
            scrollTo(child?.let { it.left + it.width / 2 - width / 2 } ?: 0, 0)
            updateCurrentView()
        }
    }

    override fun onItemsFilled() = reset()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        externalGestureDetector?.onTouchEvent(event)
        externalTouchListener?.onTouch(this, event)
        return super.onTouchEvent(event)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateCurrentView()
    }

    private fun updateCurrentView() {
        val center = scrollX + width / 2
        var nearest: View? = null
        var distance = Int.MAX_VALUE
        for (i in 0 until itemContainer.childCount) {
            val child = itemContainer.getChildAt(i)
            val d = kotlin.math.abs(child.left + child.width / 2 - center)
            if (d < distance) {
                distance = d
                nearest = child
            }
        }
        if (nearest != null && nearest !== currentView) {
            currentView = nearest
            currentViewChangeListener?.onViewChange(nearest)
        }
    }
}
