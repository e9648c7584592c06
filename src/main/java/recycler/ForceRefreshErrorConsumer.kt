package recycler

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.ComponentAdapter
import java.io.Serializable

/**
 * A forced refresh of a ComponentAdapter failed (0 while refilling backwards, 1 forwards): the
 * refresh and that direction's fetching flag are cleared, and the error goes to the refresh's
 * error consumer.
 */
class ForceRefreshErrorConsumer<T>(
    private val adapter: ComponentAdapter<*>,
    private val consumer: MNConsumer<T>,
    private val kind: Int,
) : MNConsumer<CommandError>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(error: CommandError) {
        adapter.isForceRefreshing = false
        if (kind == 0) adapter.isFetchingPrevious = false else adapter.isFetchingNext = false
        consumer.accept(error as T)
    }
}
