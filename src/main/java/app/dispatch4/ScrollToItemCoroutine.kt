/*
 * Coroutine block that animates the list to the given item index. LazyScrollLauncher launches it
 * when its index is 0.
 */
package app.dispatch4

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemCoroutine(private val listState: LazyListState, private val index: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(c: CoroutineScope) {
        listState.animateScrollToItem(index)
    }
}
