package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * How the toolbar answers the body's scrolling. ExitUntilCollapsed collapses it as the body scrolls
 * up and expands it once the body is back at its top; EnterAlways also moves the collapsed toolbar
 * out of sight and brings it back on any scroll down; EnterAlwaysCollapsed brings it back collapsed
 * and expands it only when the body is back at its top.
 */
enum class ScrollStrategy {
    EnterAlways,
    EnterAlwaysCollapsed,
    ExitUntilCollapsed;

    internal fun connection(state: CollapsingToolbarLayoutState): NestedScrollConnection {
        val toolbar = state.toolbarState
        // Moves the collapsed toolbar up (negative) or back down, within its collapsed height.
        fun move(dy: Float): Float {
            val target = (state.offsetY + dy).coerceIn(-toolbar.minHeight.toFloat(), 0f)
            val consumed = target.toInt() - state.offsetY
            state.offsetY = target.toInt()
            return consumed.toFloat()
        }
        return when (this) {
            ExitUntilCollapsed -> object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource) =
                    if (available.y < 0) Offset(0f, toolbar.dispatchRawDelta(available.y)) else Offset.Zero

                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
                    if (available.y > 0) Offset(0f, toolbar.dispatchRawDelta(available.y)) else Offset.Zero
            }
            EnterAlways -> object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    val dy = available.y
                    val consumed = if (dy < 0) {
                        val collapsed = toolbar.dispatchRawDelta(dy)
                        collapsed + move(dy - collapsed)
                    } else {
                        val moved = move(dy)
                        moved + toolbar.dispatchRawDelta(dy - moved)
                    }
                    return Offset(0f, consumed)
                }
            }
            EnterAlwaysCollapsed -> object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    val dy = available.y
                    val consumed = if (dy < 0) {
                        val collapsed = toolbar.dispatchRawDelta(dy)
                        collapsed + move(dy - collapsed)
                    } else move(dy)
                    return Offset(0f, consumed)
                }

                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
                    if (available.y > 0) Offset(0f, toolbar.dispatchRawDelta(available.y)) else Offset.Zero
            }
        }
    }
}
