/*
 * Starts one fetch of the next page when neither a next-page fetch nor a force refresh is running.
 * isFetchingNext is raised before the fetch begins, so repeated calls start only one request.
 */
package com.syrino.android.ui.components.recycler

import com.syrino.android.extensions.visible
import recycler.PageFetchConsumer

/**
 * This class helps in fetching the next list items.
 */
internal class NextPageLoader(
    private val adapter: ComponentAdapter<*>
) {
    suspend fun run() {
        // The spinner row is hidden during a force refresh and shown otherwise, even when no new
        // fetch starts.
        adapter.spinner.itemView.visible(!adapter.isForceRefreshing)
        if (!adapter.isFetchingNext && !adapter.isForceRefreshing) {
            adapter.isFetchingNext = true
            adapter.source.fetchNext(
                PageFetchConsumer(adapter, 6),
                PageFetchConsumer(adapter, 7)
            )
        }
    }
}
