/*
 * Reacts to the end of an ordinary, non-refresh page fetch on a legacy adapter, with one direction
 * and outcome per kind. A success builds a PaginationResult with the refresh flag false and lets
 * the adapter's conditional handler decide whether to redraw. A failure passes the error to the
 * adapter's error handler. Both outcomes clear that direction's fetching flag and leave
 * forceRefreshing alone.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult

import java.io.Serializable

// kinds 0 and 1 handle backwards paging success and error, 2 and the rest forward paging.
class PaginationConsumer(private val adapter: LegacyComponentAdapter<*>, private val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val position: Int = o as Int
                val result = PaginationResult(false, ComponentAdapter.PaginationDirection.BACKWARDS, position)
                val handler = adapter.conditionalPostFetchHandler
                // Any answer other than true, including null, leads to notifyDataSetChanged.
                if (handler == null || handler.accept(result) != true) {
                    adapter.notifyDataSetChanged()
                }
                adapter.fetchingPrevious = false
            }
            1 -> {
                val e: CommandError = o as CommandError
                // Only the adapter's error handler is told; the error is not passed on further.
                MNCallback.safeInvoke(adapter.postFetchErrorHandler, e)
                adapter.fetchingPrevious = false
            }
            2 -> {
                // This mirrors kind 0 going FORWARD; for example, position 20 gives
                // PaginationResult(false, FORWARD, 20).
                val position: Int = o as Int
                val result = PaginationResult(false, ComponentAdapter.PaginationDirection.FORWARD, position)
                val handler = adapter.conditionalPostFetchHandler
                if (handler == null || handler.accept(result) != true) {
                    adapter.notifyDataSetChanged()
                }
                // Only fetchingNext is cleared, so a backwards fetch still in progress stays
                // flagged.
                adapter.fetchingNext = false
            }
            else -> {
                val e: CommandError = o as CommandError
                MNCallback.safeInvoke(adapter.postFetchErrorHandler, e)
                adapter.fetchingNext = false
            }
        }
    }
}
