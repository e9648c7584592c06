/*
 * Runs the paging items' paging-data collection in the caller's coroutine context.
 */
package paging

import androidx.paging.compose.LazyPagingItems

class CollectPagingDataRunner(private val items: LazyPagingItems<Any>) {
    suspend fun collect() {
        items.collectPagingData()
    }
}
