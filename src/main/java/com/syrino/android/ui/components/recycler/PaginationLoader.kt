/*
 * Fetches one more page in the direction the adapter pages in. It goes backward when
 * canPaginateBackward is true and forward otherwise. Each direction is skipped while its own fetch
 * flag or isForceRefreshing is set. Unlike NextPageLoader and PreviousPageLoader, it leaves the
 * spinner row alone.
 */
package com.syrino.android.ui.components.recycler

import recycler.PageFetchConsumer

/**
 * This class helps in fetching next or previous list items.
 */
internal class PaginationLoader(
    private val adapter: ComponentAdapter<*>
) {
    suspend fun run() {
        if (adapter.canPaginateBackward) {
            if (!adapter.isFetchingPrevious && !adapter.isForceRefreshing) {
                adapter.isFetchingPrevious = true
                adapter.source.fetchPrevious(
                    PageFetchConsumer(adapter, 0),
                    PageFetchConsumer(adapter, 1)
                )
            }
        } else if (!adapter.isFetchingNext && !adapter.isForceRefreshing) {
            adapter.isFetchingNext = true
            adapter.source.fetchNext(
                PageFetchConsumer(adapter, 2),
                PageFetchConsumer(adapter, 3)
            )
        }
    }
}
