/*
 * Collects the paging items' load state, switching coroutine context first unless the given
 * context is empty.
 */
package paging

import androidx.paging.compose.LazyPagingItems

class CollectLoadStateWithContext(
    private val context: kotlin.coroutines.CoroutineContext,
    private val items: LazyPagingItems<Any>,
) {
    suspend fun collect() {
        // An empty context adds nothing, so collection runs directly without a withContext hop.
        when (context) {
            kotlin.coroutines.EmptyCoroutineContext -> items.collectLoadState()
            else -> kotlinx.coroutines.withContext(context) {
                CollectLoadStateRunner(items).collect()
            }
        }
    }
}
