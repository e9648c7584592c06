/*
 * Starts one fetch of the previous page when neither a previous-page fetch nor a force refresh is
 * running. isFetchingPrevious is raised first, so repeated calls start only one request.
 */
package com.syrino.android.ui.components.recycler

import com.syrino.android.extensions.visible
import recycler.PageFetchConsumer

/**
 * This class helps in fetching the previous list items.
 */
internal class PreviousPageLoader(
    private val adapter: ComponentAdapter<*>
) {
    suspend fun run() {
        // The spinner row is hidden during a force refresh and shown otherwise, even when no new
        // fetch starts.
        adapter.spinner.itemView.visible(!adapter.isForceRefreshing)
        if (!adapter.isFetchingPrevious && !adapter.isForceRefreshing) {
            adapter.isFetchingPrevious = true
            adapter.source.fetchPrevious(
                PageFetchConsumer(adapter, 4),
                PageFetchConsumer(adapter, 5)
            )
        }
    }
}
