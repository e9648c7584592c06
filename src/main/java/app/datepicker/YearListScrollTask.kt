package app.datepicker

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The date picker's year list was clicked: scrolls the list to the clicked year's row. The state
 * and continuation are those of the launching composable and are only held.
 */
class YearListScrollTask(
    private val state: Any?,
    private val lazyListState: LazyListState,
    private val index: Int,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lazyListState.scrollToItem(index)
    }
}
