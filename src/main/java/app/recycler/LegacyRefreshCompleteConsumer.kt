/*
 * Finishes a successful refresh on a legacy adapter. The pageable model is cleared, then the
 * caller's success action runs, then the model's refresh completion. A PaginationResult marked as
 * a refresh is then offered to the adapter's conditional handler, and last the fetch flags are
 * reset.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult

import java.io.Serializable

// kind 0 finishes a backwards refresh, any other kind a forward one.
class LegacyRefreshCompleteConsumer(
    private val pageable: LegacyIndexablePageableModel<*>,
    private val onSuccess: MNAction,
    private val adapter: LegacyComponentAdapter<*>,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // The argument must be an Int, which becomes the result's position; any other type
                // throws.
                val position: Int = o as Int
                // Clearing happens before onSuccess, so the success action sees an empty pageable.
                pageable.clear()
                MNCallback.safeInvoke(onSuccess)
                pageable.onRefreshComplete()
                val result = PaginationResult(true, ComponentAdapter.PaginationDirection.BACKWARDS, position)
                val handler = adapter.conditionalPostFetchHandler
                // A handler that returns true takes over the update. False, null or no handler
                // falls back to a full notifyDataSetChanged; for example, a handler that returns
                // false still receives the result, and the list is redrawn anyway.
                if (handler == null || handler.accept(result) != true) {
                    adapter.notifyDataSetChanged()
                }
                // Only the backwards flag and the force-refresh flag are cleared; fetchingNext is
                // left untouched.
                adapter.fetchingPrevious = false
                adapter.forceRefreshing = false
            }
            else -> {
                val position: Int = o as Int
                // Like the backwards path, the forward path calls onRefreshComplete after onSuccess.
                pageable.clear()
                MNCallback.safeInvoke(onSuccess)
                pageable.onRefreshComplete()
                val result = PaginationResult(true, ComponentAdapter.PaginationDirection.FORWARD, position)
                val handler = adapter.conditionalPostFetchHandler
                if (handler == null || handler.accept(result) != true) {
                    adapter.notifyDataSetChanged()
                }
                adapter.fetchingNext = false
                adapter.forceRefreshing = false
            }
        }
    }
}
