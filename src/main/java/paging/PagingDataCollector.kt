/*
 * Hands a PagingData to the items' differ and suspends while the differ collects from it.
 */
package paging

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems

class PagingDataCollector(private val items: LazyPagingItems<Any>) {
    suspend fun collect(pagingData: PagingData<Any>) {
        items.pagingDataDiffer.collectFrom(pagingData)
    }
}
