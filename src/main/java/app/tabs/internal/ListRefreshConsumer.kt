/*
 * Handles one callback of a tabbed child list fragment, chosen by the kind code fixed at
 * construction. Kind 0 starts a pull-to-refresh reload, kind 1 delivers loaded rows, and any other
 * value delivers an error. Every kind except 0 first clears the loading flag and stops the refresh
 * spinner, then hands the payload on.
 */
package app.tabs.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

import java.io.Serializable

import timber.log.Timber

internal class ListRefreshConsumer(
    private val fragment: LegacyBaseTabbedChildListFragment<*>,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (kind) {
            // The payload is ignored here.
            0 -> {
                Timber.d("Refreshing List (Pull To Refresh)")
                fragment.refreshList(true)
            }
            1 -> {
                fragment.loadingInProgress = false
                fragment.recyclerComponent.toggleRecyclerRefreshing(false)
                // The payload must be a list of rows for this kind.
                fragment.onLoadSuccess(o as List<RecyclerModel>)
            }
            else -> {
                fragment.loadingInProgress = false
                fragment.recyclerComponent.toggleRecyclerRefreshing(false)
                // This cast throws ClassCastException if the payload is not a CommandError.
                fragment.onLoadFailed(o as CommandError)
            }
        }
    }
}
