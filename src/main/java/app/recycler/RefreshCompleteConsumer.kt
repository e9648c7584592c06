/*
 * Completes a successful refresh on a non-legacy ComponentAdapter without clearing the pageable
 * first. It runs the caller's success action, then the pageable's refresh completion. It then
 * offers a refresh PaginationResult to the adapter's post-fetch success handler before resetting
 * the fetch flags.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult

import java.io.Serializable

// kind 0 finishes a backwards refresh, any other kind a forward one.
class RefreshCompleteConsumer<T>(
    private val onSuccess: MNAction,
    private val pageable: IndexablePageableModel<*>,
    private val adapter: ComponentAdapter<*>,
    private val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                // Although typed T, the argument must be an Int at runtime, or the cast throws.
                val position: Int = o as Int
                MNCallback.safeInvoke(onSuccess)
                pageable.onRefreshComplete()
                val result = PaginationResult(true, ComponentAdapter.PaginationDirection.BACKWARDS, position)
                val responder = adapter.postFetchSuccessHandler
                // If the responder returns true, it has handled the update. Otherwise, or with no
                // responder, the whole list is redrawn.
                if (responder == null || responder.accept(result) != true) {
                    adapter.notifyDataSetChanged()
                }
                // The direction flag and the force-refresh flag are cleared last, after any
                // redraw.
                adapter.isFetchingPrevious = false
                adapter.isForceRefreshing = false
            }
            else -> {
                val position: Int = o as Int
                MNCallback.safeInvoke(onSuccess)
                pageable.onRefreshComplete()
                val result = PaginationResult(true, ComponentAdapter.PaginationDirection.FORWARD, position)
                val responder = adapter.postFetchSuccessHandler
                if (responder == null || responder.accept(result) != true) {
                    adapter.notifyDataSetChanged()
                }
                adapter.isFetchingNext = false
                adapter.isForceRefreshing = false
            }
        }
    }
}
