/*
 * Runs the paging items' load-state collection in the caller's coroutine context.
 */
package paging

import androidx.paging.compose.LazyPagingItems

class CollectLoadStateRunner(private val items: LazyPagingItems<Any>) {
    suspend fun collect() {
        items.collectLoadState()
    }
}
