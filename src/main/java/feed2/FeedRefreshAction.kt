package feed2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import java.io.Serializable

/**
 * Refresh action of a FeedComposite: kind 0 requests a hard refresh, any other kind
 * redraws the component adapter and stops the refresh indicator.
 */
class FeedRefreshAction(private val composite: FeedComposite, private val kind: Int) :
    MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            // The follow-up action uses kind 1, so once the hard refresh completes the adapter
            // redraws and the refresh indicator stops.
            0 -> composite.model.signalHardRefresh(FeedRefreshAction(composite, 1))
            else -> composite.componentAdapter.notifyDataSetChanged().also { composite.host.toggleRecyclerRefreshing(false) }
        }
    }
}
