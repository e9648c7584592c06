/*
 * Compares the list's first visible index and offset against the values stored by the previous
 * call, then overwrites them. The two MutableIntState holders are state shared between calls, so
 * each call measures movement relative to the last call only.
 */
package ui.interaction

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

/**
 * Reports whether the list has scrolled down (mode 0) or up (any other mode) since the last call,
 * then remembers the current scroll position for the next call.
 */
class ScrollDirectionLambda(val listState: LazyListState, val lastFirstIndex: MutableIntState, val lastScrollOffset: MutableIntState, val mode: Int) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return when {
            mode != 0 -> {
                // When the first visible index has changed, only the index is compared; otherwise
                // the offset decides. For example, going from index 5 to index 2 returns true here
                // and false in mode 0. No movement at all returns true in both modes.
                val userIsScrolledUp = !(
                        if (lastFirstIndex.intValue != listState.firstVisibleItemIndex
                        )
                            lastFirstIndex.intValue <= listState.firstVisibleItemIndex
                        else
                            lastScrollOffset.intValue < listState.firstVisibleItemScrollOffset
                    )
                // The snapshot is saved only after the comparison, so the next call compares
                // against this position.
                lastFirstIndex.intValue = listState.firstVisibleItemIndex
                lastScrollOffset.intValue = listState.firstVisibleItemScrollOffset
                userIsScrolledUp
            }

            else -> {
                val userIsScrolledDown = !(
                        if (lastFirstIndex.intValue != listState.firstVisibleItemIndex
                        )
                            lastFirstIndex.intValue >= listState.firstVisibleItemIndex
                        else
                            lastScrollOffset.intValue > listState.firstVisibleItemScrollOffset
                    )
                lastFirstIndex.intValue = listState.firstVisibleItemIndex
                lastScrollOffset.intValue = listState.firstVisibleItemScrollOffset
                userIsScrolledDown
            }
        }
    }
}
