package app.dispatch4

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Jumps the list to the item at once, where ScrollToItemCoroutine animates the scroll.
 */
internal class ScrollToItemSuspend(private val listState: LazyListState, private val index: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(c: CoroutineScope) {
        listState.scrollToItem(index)
    }
}
