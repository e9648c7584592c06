package recycler

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult

/**
 * Ends one page fetch of a ComponentAdapter. Even kinds are the success of a fetch (they take the
 * Int position), odd kinds its failure (a CommandError); kinds 0, 1, 4 and 5 page backwards, the
 * others forwards. The direction's fetching flag is cleared last.
 */
class PageFetchConsumer<T>(private val adapter: ComponentAdapter<*>, private val kind: Int) : MNConsumer<T> {

    override fun acceptThrows(o: T) {
        val backwards = kind == 0 || kind == 1 || kind == 4 || kind == 5
        if (kind % 2 == 0) {
            val direction = if (backwards) ComponentAdapter.PaginationDirection.BACKWARDS else ComponentAdapter.PaginationDirection.FORWARD
            val result = PaginationResult(false, direction, o as Int)
            // Unless the success handler claims the result by returning true, the whole list is redrawn.
            if (adapter.postFetchSuccessHandler?.accept(result) != true) {
                adapter.notifyDataSetChanged()
            }
        } else {
            adapter.postFetchErrorHandler?.accept(o as CommandError)
        }
        if (backwards) adapter.isFetchingPrevious = false else adapter.isFetchingNext = false
    }
}
