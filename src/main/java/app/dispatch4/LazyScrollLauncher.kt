/*
 * Launches a coroutine in the given scope that scrolls the lazy list to lazyIndex, with the scroll
 * block chosen by index.
 */
package app.dispatch4

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LazyScrollLauncher(
    private val lazyIndex: Int?,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // An index of 0 picks the animated ScrollToItemCoroutine and any other value picks
        // ScrollToItemSuspend. A null lazyIndex launches nothing in either branch.
        when (index) {
            0 -> {
                if (lazyIndex != null) {
                    scope.launch(block = ScrollToItemCoroutine(listState, lazyIndex))
                }
            }
            else -> {
                if (lazyIndex != null) {
                    scope.launch(block = ScrollToItemSuspend(listState, lazyIndex))
                }
            }
        }
    }
}
