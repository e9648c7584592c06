package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import kotlin.math.abs

/**
 * The height of a collapsing toolbar, between the height of its shortest child ([minHeight],
 * collapsed) and of its tallest ([maxHeight], expanded). Scrolling it changes the height by whole
 * pixels and carries the fraction to the next scroll.
 */
@Stable
class CollapsingToolbarState(initialHeight: Int = Int.MAX_VALUE) : ScrollableState {
    var height: Int by mutableIntStateOf(initialHeight)

    var minHeight: Int by mutableIntStateOf(0)
        internal set

    var maxHeight: Int by mutableIntStateOf(Int.MAX_VALUE)
        internal set

    /** The part of a pixel scrolled but not yet applied to [height]. */
    var deferredConsumption: Float = 0f

    /** 0 when collapsed, 1 when fully expanded. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /** Whether the toolbar is at its shortest height. */
    val isCollapsed: Boolean
        get() = height <= minHeight

    private val scrollableState = ScrollableState { delta ->
        // Only what keeps the height within its bounds is consumed.
        val consumed = if (delta < 0) maxOf(minHeight.toFloat() - height, delta)
        else minOf(maxHeight.toFloat() - height, delta)
        val scrollAmount = consumed + deferredConsumption
        val intPart = scrollAmount.toInt()
        if (abs(scrollAmount) > 0) {
            height += intPart
            deferredConsumption = scrollAmount - intPart
        }
        consumed
    }

    override val isScrollInProgress: Boolean get() = scrollableState.isScrollInProgress

    override fun dispatchRawDelta(delta: Float): Float = scrollableState.dispatchRawDelta(delta)

    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) =
        scrollableState.scroll(scrollPriority, block)
}

/** The state of a [CollapsingToolbarLayout]: its toolbar's height and how far the whole is moved up. */
@Stable
class CollapsingToolbarLayoutState(val toolbarState: CollapsingToolbarState) {
    var offsetY: Int by mutableIntStateOf(0)
}

/** A layout state that keeps the toolbar's height across configuration changes. */
@Composable
fun rememberCollapsingToolbarLayoutState(): CollapsingToolbarLayoutState =
    rememberSaveable(saver = Saver({ it.toolbarState.height }, { CollapsingToolbarLayoutState(CollapsingToolbarState(it)) })) {
        CollapsingToolbarLayoutState(CollapsingToolbarState())
    }
