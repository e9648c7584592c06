// Stand-in for androidx.paging:paging-compose (not served; paging-common 3.3.2 is): LazyPagingItems over paging-common's presenter, only the members this app calls.
package androidx.paging.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

data class PagingPlaceholderKey(val index: Int)

object PagingPlaceholderContentType

class LazyPagingItems<T : Any>(private val flow: Flow<PagingData<T>>) {
    val pagingDataDiffer = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            itemSnapshotList = snapshot()
        }
    }

    var itemSnapshotList: ItemSnapshotList<T> by mutableStateOf(pagingDataDiffer.snapshot())
        private set

    val itemCount: Int get() = itemSnapshotList.size

    private val notLoading = LoadState.NotLoading(false)

    var loadState: CombinedLoadStates by mutableStateOf(
        pagingDataDiffer.loadStateFlow.value
            ?: CombinedLoadStates(notLoading, notLoading, notLoading, LoadStates(notLoading, notLoading, notLoading))
    )
        private set

    /** The item at index; reading it tells the presenter which page is needed. */
    operator fun get(index: Int): T? {
        pagingDataDiffer.get(index)
        return itemSnapshotList[index]
    }

    /** The item at index without asking for more pages; null for a placeholder. */
    fun peek(index: Int): T? = itemSnapshotList[index]

    fun retry() = pagingDataDiffer.retry()

    fun refresh() = pagingDataDiffer.refresh()

    suspend fun collectLoadState() {
        pagingDataDiffer.loadStateFlow.filterNotNull().collect { loadState = it }
    }

    suspend fun collectPagingData() {
        flow.collectLatest { pagingDataDiffer.collectFrom(it) }
    }
}
