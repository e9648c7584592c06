/*
 * Clears the adapter's source and reloads it from one end, unless the adapter is already busy.
 * run() checks the adapter's force-refresh and page-fetch flags. If any flag is set, it only runs
 * the action. Otherwise it raises isForceRefreshing and clears the source. It then fetches the
 * previous or the next page according to the source's load strategy. Completion goes to a
 * RefreshCompleteConsumer and failure to a ForceRefreshErrorConsumer built with the given
 * consumer. The page loaders read the same flags and skip their own fetches while a force refresh
 * is marked.
 */
package com.syrino.android.ui.components.recycler

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.InfiniteLoadStrategy
import recycler.ForceRefreshErrorConsumer
import app.recycler.RefreshCompleteConsumer
import timber.log.Timber

/**
 * This class helps in cleaning and refreshing the list.
 */
internal class ForceRefreshAction<T>(
    private val adapter: ComponentAdapter<*>,
    private val action: MNAction,
    private val consumer: MNConsumer<T>
) {
    suspend fun run() {
        if (adapter.isForceRefreshing
            || adapter.isFetchingNext
            || adapter.isFetchingPrevious
        ) {
            Timber.d("Skipped refresh because we already in the middle of a fetch." +
                    "isForceRefreshing: ${adapter.isForceRefreshing}, " +
                    "isFetchingNext:  ${adapter.isFetchingNext}, " +
                    "isFetchingPrevious: ${adapter.isFetchingPrevious}")
            // The action still runs on a skip, so a caller waiting for it hears back even though
            // nothing was reloaded.
            action.run()
            return
        }
        Timber.d("Starting force refresh")
        // Raised before the source is cleared, so NextPageLoader, PreviousPageLoader and
        // PaginationLoader stay idle while the list is empty and reloading.
        adapter.isForceRefreshing = true
        val model = adapter.source

        model.clear()

        // A BACKWARD source is refilled through fetchPrevious; every other strategy goes through
        // fetchNext.
        if (model.loadStrategy == InfiniteLoadStrategy.BACKWARD) {
            adapter.isFetchingPrevious = true
            model.fetchPrevious(
                RefreshCompleteConsumer<Int>(action, model, adapter, 0),
                ForceRefreshErrorConsumer(adapter, consumer, 0)
            )
        } else {
            adapter.isFetchingNext = true
            model.fetchNext(
                RefreshCompleteConsumer<Int>(action, model, adapter, 1),
                ForceRefreshErrorConsumer(adapter, consumer, 1)
            )
        }
    }
}
