package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's recycler view: a RecyclerView that can jump to either end of its items and whose
 * fading edges can be switched off side by side.
 */
open class MNRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var topEdgeEnabled = true
    private var bottomEdgeEnabled = true
    private var leftEdgeEnabled = true
    private var rightEdgeEnabled = true

    // Each side's fading edge can be switched off on its own.
    fun setTopEdgeEnabled(enabled: Boolean) { topEdgeEnabled = enabled; invalidate() }

    fun setBottomEdgeEnabled(enabled: Boolean) { bottomEdgeEnabled = enabled; invalidate() }

    fun setLeftEdgeEnabled(enabled: Boolean) { leftEdgeEnabled = enabled; invalidate() }

    fun setRightEdgeEnabled(enabled: Boolean) { rightEdgeEnabled = enabled; invalidate() }

    override fun getTopFadingEdgeStrength(): Float = if (topEdgeEnabled) super.getTopFadingEdgeStrength() else 0f

    override fun getBottomFadingEdgeStrength(): Float = if (bottomEdgeEnabled) super.getBottomFadingEdgeStrength() else 0f

    override fun getLeftFadingEdgeStrength(): Float = if (leftEdgeEnabled) super.getLeftFadingEdgeStrength() else 0f

    override fun getRightFadingEdgeStrength(): Float = if (rightEdgeEnabled) super.getRightFadingEdgeStrength() else 0f

    fun scrollToTop() {
        scrollToPosition(0)
    }

    fun scrollToBottom() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) scrollToPosition(count - 1)
    }
}
