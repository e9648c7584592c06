/*
 * Handles a failed page fetch on a legacy adapter. The error goes first to the adapter's own error
 * handler and then to the caller's. After that, the in-progress flag for that direction and the
 * force-refresh flag are cleared.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

import java.io.Serializable

// kind 0 handles a failed backwards refresh, any other kind a forward one.
class LegacyErrorConsumer(private val adapter: LegacyComponentAdapter<*>, private val onError: MNConsumer<Any?>, private val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val e: CommandError = o as CommandError
                MNCallback.safeInvoke(adapter.postFetchErrorHandler, e)
                MNCallback.safeInvoke(onError, e)
                // Both handlers above run while the flags are still set. Only the backwards flag
                // is cleared here; fetchingNext keeps its value.
                adapter.fetchingPrevious = false
                adapter.forceRefreshing = false
            }
            else -> {
                val e: CommandError = o as CommandError
                MNCallback.safeInvoke(adapter.postFetchErrorHandler, e)
                MNCallback.safeInvoke(onError, e)
                // Only the forward flag is cleared here; fetchingPrevious keeps its value.
                adapter.fetchingNext = false
                adapter.forceRefreshing = false
            }
        }
    }
}
