/*
 * Collects the paging items' paging data, switching coroutine context first unless the given
 * context is empty.
 */
package paging

import androidx.paging.compose.LazyPagingItems

class CollectPagingDataWithContext(
    private val context: kotlin.coroutines.CoroutineContext,
    private val items: LazyPagingItems<Any>,
) {
    suspend fun collect() {
        // An empty context needs no switch, so collection runs directly; any other context is
        // entered via withContext before delegating to the runner.
        when (context) {
            kotlin.coroutines.EmptyCoroutineContext -> items.collectPagingData()
            else -> kotlinx.coroutines.withContext(context) {
                CollectPagingDataRunner(items).collect()
            }
        }
    }
}
