package app.dispatch4

import androidx.compose.foundation.lazy.LazyListState

/**
 * Animates rather than jumps, and suspends until the scroll ends.
 */
suspend fun scrollToItemSuspend(listState: LazyListState, index: Int) {
    listState.animateScrollToItem(index)
}
